/*
 * Forwards every discount UI state from the view model to the fragment, which redraws the whole
 * coupon area from it.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import br.com.velrerix.presentation.event.pages.ticket_purchase.DiscountUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DiscountStateCollector(private val fragment: EventTicketPurchasePaymentFragment) : FlowCollector<DiscountUiState> {
    override suspend fun emit(value: DiscountUiState) {
        fragment.updateDiscountUi(value)
    }

}
