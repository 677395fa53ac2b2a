/*
 * Decodes a coupon check. Every field has a default, so an empty object reads as id 0, no code,
 * NOT_APPLIED and no discount.
 */
package br.com.velrerix.data.network.model.event

import br.com.velrerix.domain.model.event.CouponStatus
import kotlinx.serialization.Serializable

@Serializable
data class EventDiscountCouponResponse(
    val id: Long = 0,
    val code: String = "",
    val status: CouponStatus = CouponStatus.NOT_APPLIED,
    val discount: Double = 0.0,
)

@Serializable
data class RecurrentOutsiderResponse(val isRecurrentOutsider: Boolean = false)
