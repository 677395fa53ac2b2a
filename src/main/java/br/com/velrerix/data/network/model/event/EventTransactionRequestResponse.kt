package br.com.velrerix.data.network.model.event

import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import kotlinx.serialization.Serializable

/** A ticket purchase as the API answers it, after a purchase and in the purchase list. */
@Serializable
data class EventTransactionRequestResponse(
    val id: Int = 0,
    val paymentMethod: PaymentMethod = PaymentMethod.UNKNOWN,
    val paymentStatus: PaymentStatus = PaymentStatus.UNKNOWN,
    val eventName: String? = null,
    val total: Double? = null,
    val discount: Double? = null,
    val createdAt: String? = null,
    val ticketsCount: Int? = null,
    val couponCode: String? = null,
    val paymentUrl: String? = null,
    val authenticationKeys: String? = null,
)
