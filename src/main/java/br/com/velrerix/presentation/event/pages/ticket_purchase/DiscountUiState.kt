package br.com.velrerix.presentation.event.pages.ticket_purchase

import coupon.CouponModel

/** The coupon controls: asking, applied (with the coupon), and whether to show that it took effect. */
data class DiscountUiState(
    val isLoading: Boolean = false,
    val isApplied: Boolean = false,
    val isSuccess: Boolean = false,
    val showSuccessFeedback: Boolean = false,
    val coupon: CouponModel? = null,
)
