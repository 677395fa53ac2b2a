/*
 * Payment methods with their API strings. UNKNOWN is decoded only from the literal "unknown".
 */
package br.com.velrerix.domain.model.paymentnew

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethod {
    @SerialName("credit_card") CREDIT_CARD,
    @SerialName("pix") PIX,
    @SerialName("billet") BILLET,
    @SerialName("free") FREE,
    @SerialName("unknown") UNKNOWN,
}
