/*
 * Handles a card's delete press by first storing the bound contact's id as selected, then setting
 * the exclusion bottom sheet visible.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

import cellcontact.CellContact
import java.util.UUID

class SelectExclusionAction(
    private val setSelectedContactId: (UUID) -> Unit,
    private val contact: CellContact,
    private val setBottomSheetExclusionVisible: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        setSelectedContactId(contact.id())
        setBottomSheetExclusionVisible(true)
    }
}
