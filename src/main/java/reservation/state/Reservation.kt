package reservation.state

import br.com.velrerix.domain.model.kids.CheckoutChild
import br.com.velrerix.domain.model.kids.Classroom
import kotlinx.serialization.Serializable

/** A reservation made for a kid in a classroom. */
@Serializable
data class Reservation(
    val id: Long,
    val child: CheckoutChild? = null,
    val classroom: Classroom? = null,
)
