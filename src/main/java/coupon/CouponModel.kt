package coupon

import br.com.velrerix.domain.model.event.CouponStatus

/** A discount coupon applied to a purchase. */
class CouponModel(val id: Long, val code: String, private val status: CouponStatus) {
    fun getStatus() = status
}
