/*
 * Converts a discount coupon network response into a CouponModel, copying id, code, status and
 * discount.
 */
package couponmapper

import br.com.velrerix.data.network.model.event.EventDiscountCouponResponse
import coupon.CouponModel

object EventDiscountCouponMapper {
    fun map(response: EventDiscountCouponResponse) = CouponModel(response.id, response.code, response.status, response.discount)
}
