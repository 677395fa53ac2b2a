/*
 * Emits a new loading state into includeMyCellFlow; the state carries no data, and the block takes
 * no arguments.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import viewstate.ViewState

class IncludeMyCellLoadingBlock(
    private val model: CellIndicationViewModel
) {
    suspend operator fun invoke() {
        model.includeMyCellFlow.emit(ViewState.Loading())
    }
}
