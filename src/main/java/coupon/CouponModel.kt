package coupon

import br.com.velrerix.domain.model.event.CouponStatus

/** A discount coupon applied to a purchase, with the amount it takes off. */
class CouponModel(val id: Long, val code: String, private val status: CouponStatus, val discount: Double = 0.0) {
    fun getStatus() = status
}
