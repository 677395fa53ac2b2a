/*
 * Turns each result of applying a discount coupon into a toast on the payment fragment, through
 * the fragment's shared toastManager. Errors take their message, toast type and title choice from
 * the fragment's couponErrorDetails. Successes are split by the coupon's status, and any other
 * state, such as loading, shows nothing. The fragment collects a fresh instance of this class
 * within its view lifecycle scope, so toasts stop when the view is destroyed.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import br.com.velrerix.domain.model.event.CouponStatus
import br.com.velrerix.StringResources
import br.com.velrerix.uids.widgets.snack_bar.ToastType
import coupon.CouponModel
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class CouponResponseCollector(private val fragment: EventTicketPurchasePaymentFragment) : FlowCollector<ViewState<*>> {
    override suspend fun emit(value: ViewState<*>) {
        when (value) {
            is ViewState.Error<*> -> {
                // The Triple holds the message in first, the toast type in second, and in third
                // whether the generic error title is used instead of the warning title. For
                // example, code "11051" gives the quantity-exceeded message, a Warning toast and
                // the warning title.
                fragment.couponErrorDetails(value.errorCode).run {
                    fragment.toastManager.show(
                        title = if (third) fragment.getString(StringResources.event_ticket_discount_coupon_error_generic_title) else fragment.getString(
                            StringResources.event_ticket_discount_coupon_warning_title),
                        message = first,
                        type = second
                    )
                }
            }

            is ViewState.Success<*> -> {
                (value.data as CouponModel).let {
                    // Only APPLIED and PARTIALLY_APPLIED give feedback; any other status of a
                    // successful response is passed over without a toast.
                    when (it.getStatus()) {
                        CouponStatus.APPLIED -> {
                            fragment.toastManager.show(
                                title = fragment.getString(StringResources.event_ticket_discount_coupon_success_title),
                                message = fragment.getString(
                                    StringResources.event_ticket_apply_discount_coupon_success_message),
                                type = ToastType.Success
                            )
                        }

                        // A partial application is shown as a Warning with the warning title, not
                        // as a success.
                        CouponStatus.PARTIALLY_APPLIED -> {
                            fragment.toastManager.show(
                                title = fragment.getString(StringResources.event_ticket_discount_coupon_warning_title),
                                message = fragment.getString(
                                    StringResources.event_ticket_discount_coupon_warning),
                                type = ToastType.Warning
                            )
                        }

                        else -> {}
                    }
                }
            }

            else -> {}
        }
    }
}
