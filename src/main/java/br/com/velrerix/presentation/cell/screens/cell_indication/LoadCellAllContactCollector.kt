/*
 * Receives each loaded contact list, stores it in the shared screen state and then publishes it as
 * success on contactsFlow.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import br.com.velrerix.common.extension.updateState
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

class LoadCellAllContactCollector(
    private val model: CellIndicationViewModel
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        // The state is replaced before the emit, so an observer that reads cellIndicationState on
        // Success already sees the new contacts.
        model.cellIndicationState.updateState {
            it.copy(contacts = value)
        }

        model.contactsFlow.emit(ViewState.Success(value))
    }
}
