/*
 * Payment statuses with their API strings. UNKNOWN is decoded only from the literal "unknown".
 */
package br.com.velrerix.domain.model.paymentnew

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentStatus {
    @SerialName("pending") PENDING,
    @SerialName("paid") PAID,
    @SerialName("canceled") CANCELED,
    @SerialName("refunded") REFUNDED,
    @SerialName("unknown") UNKNOWN,
}
