/*
 * Emits a new loading state into contactsFlow; the state carries no data, and the block takes no
 * arguments.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import viewstate.ViewState

class LoadCellAllContactLoadingBlock(
    private val model: CellIndicationViewModel
) {
    suspend operator fun invoke() {
        model.contactsFlow.emit(ViewState.Loading())
    }
}
