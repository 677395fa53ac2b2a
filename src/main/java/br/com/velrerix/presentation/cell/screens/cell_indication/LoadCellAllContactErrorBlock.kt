/*
 * Turns a contact-loading failure into an error state on contactsFlow; a null exception message
 * becomes an empty string.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import viewstate.ViewState

class LoadCellAllContactErrorBlock(
    private val model: CellIndicationViewModel
) {
    suspend operator fun invoke(e: Throwable) {
        model.contactsFlow.emit(ViewState.Error(e.message.orEmpty()))
    }
}
