package kidsstate

import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI

/** The checkouts loaded so far (of [total]), the selection, and the cards of the kids checked out. */
data class KidsCheckoutState(
    val checkouts: List<KidCheckout> = emptyList(),
    val count: Int = 0,
    val total: Int = 0,
    val selected: MutableMap<Long?, Boolean> = mutableMapOf(),
    val cards: List<KidCardUI> = emptyList(),
)
