package eventmodel

import br.com.velrerix.data.network.model.payment.PaymentDataRequest
import paymentinfo.PaymentInfo

/** A ticket purchase. */
data class EventTransaction(
    val id: Int,
    val paymentInfo: PaymentInfo,
    val eventName: String?,
    val total: Double?,
    val discount: Double?,
    val createdAt: String?,
    val ticketsCount: Int?,
    val couponCode: String?,
    val paymentUrl: String?,
    private val authenticationKeys: String?,
) {
    /** The keys of the card's 3-D Secure authentication, when the purchase asks for it. */
    fun getAuthenticationKeys() = authenticationKeys
}

/**
 * What a purchase asks for: the event, the quantity of each ticket type (by id), the payment or the
 * guest buyer, the answers of each ticket's form (in ticket order, by field id) and the reCAPTCHA token.
 */
data class EventTransactionInput(
    val event: Int,
    val tickets: Map<Int, Int>,
    val paymentId: String? = null,
    val couponCode: String? = null,
    val name: String? = null,
    val email: String? = null,
    val payment: PaymentDataRequest? = null,
    val infos: List<Map<Int, String>> = emptyList(),
    val recaptchaToken: String? = null,
)
