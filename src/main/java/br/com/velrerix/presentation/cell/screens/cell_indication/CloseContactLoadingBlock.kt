/*
 * Emits a new loading state into closeContactFlow; the state carries no data, and the block takes
 * no arguments.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import viewstate.ViewState

class CloseContactLoadingBlock(
    private val model: CellIndicationViewModel
) {
    suspend operator fun invoke() {
        model.closeContactFlow.emit(ViewState.Loading())
    }
}
