/*
 * Handles the result of a close-contact action for one cell: the view model is told which cell
 * changed, then success is published.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

class CloseContactCollector(
    private val model: CellIndicationViewModel,
    private val id: Long
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // This runs before the success emit, so onCellUpdated has already returned by the time
        // observers of closeContactFlow receive Success.
        model.onCellUpdated(id)
        model.closeContactFlow.emit(ViewState.Success(value))
    }
}
