/*
 * Emits a new loading state into indicationsFlow; the state carries no data, and the block takes
 * no arguments.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import viewstate.ViewState

class LoadCellAllIndicationLoadingBlock(
    private val model: CellIndicationViewModel
) {
    suspend operator fun invoke() {
        model.indicationsFlow.emit(ViewState.Loading())
    }
}
