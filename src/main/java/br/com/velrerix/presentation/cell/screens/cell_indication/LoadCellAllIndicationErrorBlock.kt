/*
 * Turns an indication-loading failure into an error state on indicationsFlow; a null exception
 * message becomes an empty string.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import viewstate.ViewState

class LoadCellAllIndicationErrorBlock(
    private val model: CellIndicationViewModel
) {
    suspend operator fun invoke(e: Throwable) {
        model.indicationsFlow.emit(ViewState.Error(e.message.orEmpty()))
    }
}
