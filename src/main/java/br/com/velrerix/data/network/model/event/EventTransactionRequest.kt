package br.com.velrerix.data.network.model.event

import br.com.velrerix.data.network.model.payment.PaymentDataRequest
import kotlinx.serialization.Serializable

/** A ticket purchase (or a coupon check for one): the event, how many of each ticket type, who pays. */
@Serializable
data class EventTransactionRequest(
    val event: Int,
    val tickets: List<Ticket>,
    val paymentId: String? = null,
    val couponCode: String? = null,
    val name: String? = null,
    val email: String? = null,
    val payment: PaymentDataRequest? = null,
    val infos: List<Map<Int, String>> = emptyList(),
    val recaptchaToken: String? = null,
) {
    @Serializable
    data class Ticket(val ticketType: Int, val quantity: Int)
}
