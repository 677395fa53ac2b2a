/*
 * Shows a cell's indication screen. It collects the view model's two list states to choose between
 * the error, loading, empty and list views, and reads the list contents from cellIndicationState.
 * Each list item receives setters for the selected contact id and the two sheet flags. A sheet's
 * confirm calls includeMyCell or closeContact with that id, and the outcome comes back through the
 * shared flows that ActionFeedback turns into toasts. Tapping the error view calls onCellUpdated,
 * which reloads both lists.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import br.com.velrerix.StringResources
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import cellcontact.CellContact
import cellui.CellIndicationUi
import feedback.ErrorView
import feedback.LoadingView
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import theme.AppTheme
import topbar.ICTopBar
import viewstate.ViewState

/**
 * A cell's indications waiting to be started, then its contacts under way; a contact's edit opens the sheet that
 * includes it in the cell, its delete the sheet that closes it. Tapping an error retries.
 */
@Composable
fun CellIndicationScreen(viewModel: CellIndicationViewModel, navHostController: NavHostController, cellId: Long) {
    // Lifecycle-aware collection stops while the screen is below STARTED and resumes with the
    // latest value.
    val indications by viewModel.indicationsFlow.collectAsStateWithLifecycle()
    val contacts by viewModel.contactsFlow.collectAsStateWithLifecycle()
    // Reading .value during composition subscribes this composable, so any change to the lists
    // recomposes the screen.
    val state = viewModel.cellIndicationState.value
    // A single selection serves both sheets; list items set it before opening either one.
    var selectedContactId by remember { mutableStateOf<UUID?>(null) }
    // remember keeps these flags across recompositions but not across activity recreation.
    var inclusionVisible by remember { mutableStateOf(false) }
    var exclusionVisible by remember { mutableStateOf(false) }
    // Rebuilt on each composition from the current string resource and handed to every contact
    // item.
    val cellIndicationUi = CellIndicationUi(stringResource(StringResources.cell_indication_contact_title))

    // Composed outside the Scaffold's branches, so action toasts still appear while the lists are
    // reloading or failing.
    ActionFeedback(viewModel.includeMyCellFlow, StringResources.cell_indication_included)
    ActionFeedback(viewModel.closeContactFlow, StringResources.cell_indication_closed)
    Scaffold(
        topBar = { ICTopBar(stringResource(StringResources.cell_indication_title), { navHostController.popBackStack() }) },
    ) { paddingValues ->
        when {
            // Error comes before loading: if either list fails, the error view shows even while
            // the other list is still loading.
            indications is ViewState.Error || contacts is ViewState.Error ->
                ErrorView(
                    modifier = Modifier.padding(paddingValues).clickable { viewModel.onCellUpdated(cellId) },
                    message = stringResource(StringResources.cell_indication_error),
                )
            // Both states must be Success before content shows; for example, indications Success
            // with contacts Loading still gives the loading view.
            indications !is ViewState.Success || contacts !is ViewState.Success -> LoadingView(Modifier.padding(paddingValues))
            // With both lists empty, the empty message is shown through ErrorView, but without the
            // tap-to-retry modifier.
            state.indications.isEmpty() && state.contacts.isEmpty() ->
                ErrorView(Modifier.padding(paddingValues), stringResource(StringResources.cell_indication_empty))
            else -> LazyColumn(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(AppTheme.spacing.medium),
            ) {
                val indicationItems = state.indications
                val contactItems = state.contacts
                // Each heading is emitted only when its section has items.
                if (indicationItems.isNotEmpty()) item { SectionTitle(stringResource(StringResources.cell_indication_waiting_title)) }
                // Each item must be a CellContact for the key lambda's cast; its id() becomes the
                // item key, and content types come from the null default object.
                items(
                    indicationItems.size,
                    CellIndicationListKey({ (it as CellContact).id() }, indicationItems),
                    CellIndicationListContentType(CellIndicationListNullContentType, indicationItems),
                ) { CellIndicationListItem(indicationItems, viewModel).invoke(this, it) }
                if (contactItems.isNotEmpty()) item { SectionTitle(stringResource(StringResources.cell_indication_contacts_title)) }
                items(
                    contactItems.size,
                    CellContactListKey({ (it as CellContact).id() }, contactItems),
                    CellContactListContentType(CellContactListNullContentType, contactItems),
                ) {
                    // The item receives the three setters, so it is the item that selects a
                    // contact and opens the include or close sheet.
                    CellContactListItem(
                        contactItems, cellIndicationUi, { selectedContactId = it }, { inclusionVisible = it }, { exclusionVisible = it },
                    ).invoke(this, it)
                }
            }
        }
    }
    // The sheets are composed after the Scaffold, only while their flags are true.
    if (inclusionVisible) {
        ConfirmSheet(
            message = stringResource(StringResources.cell_indication_include_message),
            onConfirm = { selectedContactId?.let(viewModel::includeMyCell) },
            onDismiss = { inclusionVisible = false },
        )
    }
    if (exclusionVisible) {
        ConfirmSheet(
            message = stringResource(StringResources.cell_indication_close_message),
            onConfirm = { selectedContactId?.let(viewModel::closeContact) },
            onDismiss = { exclusionVisible = false },
        )
    }
}

/**
 * Heading text for the waiting and contacts sections.
 */
@Composable
private fun SectionTitle(text: String) = Text(text, color = AppTheme.colors.onSurface, style = AppTheme.typography.title.medium)

/** A toast for each outcome of an action on a contact. */
@Composable
private fun ActionFeedback(flow: Flow<ViewState<Unit>>, doneText: Int) {
    // The context is read here because the toasts are shown from inside the effect's coroutine.
    val context = LocalContext.current
    // Keyed on the flow, so collection restarts only if a different flow is passed, and it stops
    // when this leaves composition.
    LaunchedEffect(flow) {
        // Loading, Idle and any other state give no toast.
        flow.collect { state ->
            when (state) {
                is ViewState.Success -> context.showLongToast(context.getString(doneText))
                is ViewState.Error -> context.showLongToast(context.getString(StringResources.cell_indication_action_error))
                else -> Unit
            }
        }
    }
}

/** The sheet that confirms an action on the selected contact; either button closes it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ConfirmSheet(message: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // onDismissRequest covers swipe and outside-tap dismissals, as well as the buttons below.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = AppTheme.colors.surface) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            Text(message, style = AppTheme.typography.body.regular)
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                // Cancel only closes the sheet.
                TextButton(onClick = onDismiss) { Text(stringResource(StringResources.cell_label_cancel)) }
                // The action is started before the sheet closes; its result arrives later as a
                // toast.
                Button(onClick = { onConfirm(); onDismiss() }) { Text(stringResource(StringResources.cell_label_confirm)) }
            }
        }
    }
}
