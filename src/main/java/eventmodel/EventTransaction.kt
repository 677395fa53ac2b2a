package eventmodel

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
    val authenticationKeys: String?,
)

/** What a purchase asks for: the event, the quantity of each ticket type (by id), the payment or the guest buyer. */
data class EventTransactionInput(
    val event: Int,
    val tickets: Map<Int, Int>,
    val paymentId: String? = null,
    val couponCode: String? = null,
    val name: String? = null,
    val email: String? = null,
)
