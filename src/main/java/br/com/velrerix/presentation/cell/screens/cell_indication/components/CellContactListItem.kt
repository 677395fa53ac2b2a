/*
 * Renders one entry of the contact list as a contact card, filled from the host, address,
 * schedule, member and count of the contact at the given index. The edit and delete buttons both
 * store that contact's id as selected, then open the inclusion or exclusion bottom sheet
 * respectively, while the start button does nothing.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cellcontact.CellContact
import cellui.CellIndicationUi
import java.util.UUID
import kotlin.collections.listOf

class CellContactListItem(
    private val items: List<Any>,
    private val cellIndicationUI: CellIndicationUi,
    private val setSelectedContactId: (UUID) -> Unit,
    private val setBottomSheetInclusionVisible: (Boolean) -> Unit,
    private val setBottomSheetExclusionVisible: (Boolean) -> Unit
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The cast throws if the entry at this index is not a CellContact, and indexing throws
        // when the index is outside items.
        val contact = items[index] as CellContact

        val name = contact.host().hostName()
        val hostPhone = contact.host().hostPhone()
        val address = contact.address()
        val scheduleText = contact.schedule()
        // A missing member phone becomes an empty string, so the card always gets two labels.
        val visitedLabels = listOf(contact.member().memberName(), contact.member().memberPhone() ?: "")
        val title = cellIndicationUI.title()
        val count = contact.contactCount()
        val option = contact.option()
        val onStart = NoOpAction
        val onEdit = SelectInclusionAction(setSelectedContactId, contact, setBottomSheetInclusionVisible)
        val onDelete = SelectExclusionAction(setSelectedContactId, contact, setBottomSheetExclusionVisible)

        CellIndicationContactCard(
            name = name,
            hostPhone = hostPhone,
            address = address,
            scheduleText = scheduleText,
            visitedLabels = visitedLabels,
            title = title,
            count = count,
            option = option,
            onStart = onStart,
            isWaitingForIndication = false,
            onEdit = onEdit,
            onDelete = onDelete
        )
    }
}
