/*
 * Handles a card's start press by passing the bound contact's id to the view model's
 * startIndication each time it is pressed.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import cellcontact.CellContact

class StartIndicationAction(private val viewModel: CellIndicationViewModel, private val contact: CellContact): () -> Unit {
    override fun invoke() {
        viewModel.startIndication(contact.id())
    }
}
