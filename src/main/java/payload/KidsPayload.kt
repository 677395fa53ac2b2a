package payload

import app.checkin.model.CheckinBasePayload
import app.checkin.model.CheckoutPayload

/** What a kids action sends: a check-in (with its printer) or the check-out of kids. */
sealed interface KidsPayload {
    data class CheckIn(val payload: CheckinBasePayload) : KidsPayload

    data class CheckOut(val payloads: List<CheckoutPayload>) : KidsPayload
}
