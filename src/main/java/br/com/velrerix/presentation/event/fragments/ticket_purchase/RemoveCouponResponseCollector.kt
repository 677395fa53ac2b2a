/*
 * Shows a toast for each outcome of removing a discount coupon: a success toast on Success and a
 * generic error toast on Error. Loading and any other states show nothing. The fragment's
 * toastManager displays both, and the error toast uses a fixed message because no error code is
 * read.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import br.com.velrerix.StringResources
import br.com.velrerix.uids.widgets.snack_bar.ToastType
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class RemoveCouponResponseCollector(private val fragment: EventTicketPurchasePaymentFragment) : FlowCollector<ViewState<*>> {
    override suspend fun emit(value: ViewState<*>) {
        when (value) {
            is ViewState.Success<*> -> {
                fragment.toastManager.show(
                    title = fragment.getString(StringResources.event_ticket_discount_coupon_success_title),
                    message = fragment.getString(StringResources.event_ticket_remove_discount_coupon_success_message),
                    type = ToastType.Success,
                )
            }

            is ViewState.Error<*> -> {

                    fragment.toastManager.show(
                        title = fragment.getString(StringResources.event_ticket_discount_coupon_error_generic_title),
                        message = fragment.getString(StringResources.event_ticket_remove_discount_coupon_error_message),
                        type = ToastType.Error,
                    )

            }

            else -> {}
        }
    }
}
