/*
 * Renders one entry of the indication list as a contact card whose start button passes that
 * contact's id to the view model's startIndication. The edit and delete buttons do nothing, and
 * the card is flagged as waiting for indication.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import cellcontact.CellContact
import kotlin.collections.listOf

class CellIndicationListItem(
    private val items: List<Any>,
    private val viewModel: CellIndicationViewModel
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws if the entry at this index is not a CellContact or if the index is out of range.
        val contact = items[index] as CellContact

        val name = contact.host().hostName()
        val hostPhone = contact.host().hostPhone()
        val visitedLabels = listOf(contact.member().memberName(), contact.member().memberPhone() ?: "")
        // The button label is read from a string resource, which needs this composable context.
        val title = stringResource(StringResources.cell_indication_start_button)
        val count = contact.contactCount()
        val onStart = StartIndicationAction(viewModel, contact)
        val isWaitingForIndication = true
        val onEdit = NoOpAction
        val onDelete = NoOpAction

        // Address, schedule and option keep the card's default values here.
        CellIndicationContactCard(
            name = name,
            hostPhone = hostPhone,
            visitedLabels = visitedLabels,
            title = title,
            count = count,
            onStart = onStart,
            isWaitingForIndication = isWaitingForIndication,
            onEdit = onEdit,
            onDelete = onDelete
        )
    }
}
