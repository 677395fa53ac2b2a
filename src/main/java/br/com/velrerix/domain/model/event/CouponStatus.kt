/*
 * Coupon outcomes, decoded from the API's snake_case strings.
 */
package br.com.velrerix.domain.model.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CouponStatus {
    @SerialName("applied") APPLIED,
    @SerialName("partially_applied") PARTIALLY_APPLIED,
    @SerialName("not_applied") NOT_APPLIED,
}
