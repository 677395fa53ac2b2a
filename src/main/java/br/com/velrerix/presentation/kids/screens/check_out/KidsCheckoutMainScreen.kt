/*
 * Drives the kids check-out from KidsCheckoutViewModel. listEventsFlow reports the page load,
 * loadMoreEventsFlow the next-page load and createEventsFlow the check-out request, while
 * uiStateHolder supplies the checkouts listed and the cards for the success dialog. The checked
 * kids are held twice: in the view model through setCheckoutSelected, and in a local set that
 * drives the checkboxes and the confirm button, so both must change together. Confirming calls
 * createCheckout, whose Success or Error appears as a dialog over the screen.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import card.KidCard
import toolbar.TopBarWithBack
import viewstate.ViewState

/** Today's kids to check out, 15 a page: the user picks some and confirms their check-out. */
@Composable
fun KidsCheckoutMainScreen(viewModel: KidsCheckoutViewModel, navHostController: NavHostController) {
    val listState = viewModel.listEventsFlow.collectAsState().value
    val createState = viewModel.createEventsFlow.collectAsState().value
    val loadMoreState = viewModel.loadMoreEventsFlow.collectAsState().value
    val uiState = viewModel.uiStateHolder.value
    // Ids are nullable because checkout.id is. The set lives in remember, so it starts empty again
    // whenever this composable re-enters composition.
    var selected by remember { mutableStateOf(emptySet<Long?>()) }

    Scaffold(
        topBar = { TopBarWithBack(stringResource(R.string.kids_checkout_toolbar_title), { navHostController.navigateUp() }) },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The status line sits above the list, which is still drawn from uiState.checkouts
            // while loading or after an error.
            when (listState) {
                is ViewState.Error -> Text(text = stringResource(R.string.error_loading_label), modifier = Modifier.padding(16.dp))
                is ViewState.Loading -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                else -> Unit
            }
            LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(16.dp)) {
                item(content = CheckoutScreenLambdas.headerLambda)
                // A checkout without an id gets the key 0.
                items(uiState.checkouts, key = { it.id ?: 0L }) { checkout ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Both updates are needed: the view model is told, and the local set
                        // redraws this checkbox and enables the confirm button. Checking id 7 in
                        // an empty set gives {7}, and unchecking it gives an empty set again.
                        Checkbox(
                            checked = checkout.id in selected,
                            onCheckedChange = { checked ->
                                viewModel.setCheckoutSelected(checkout.id, checked)
                                selected = if (checked) selected + checkout.id else selected - checkout.id
                            },
                        )
                        KidCard(checkout.toCard())
                    }
                }
                // The load-more row exists only while hasMoreCheckouts is true, and it is disabled
                // while loadMoreEventsFlow reports Loading.
                if (viewModel.hasMoreCheckouts) {
                    item {
                        TextButton(onClick = { viewModel.loadMoreCheckouts() }, enabled = loadMoreState !is ViewState.Loading) {
                            Text(text = stringResource(R.string.kids_checkout_load_more))
                        }
                    }
                }
            }
            // Disabled when nothing is checked and while the check-out request is Loading.
            Button(
                onClick = { viewModel.createCheckout() },
                enabled = selected.isNotEmpty() && createState !is ViewState.Loading,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) { Text(text = stringResource(R.string.kids_checkout_confirm)) }
        }
    }

    // The dialogs follow the Scaffold, so they draw over it. On Success, Back resets the create
    // state before navigating up, while dismissing only resets it. On Error the request's message
    // is shown unless it is null or empty, so "" falls back to kids_checkout_error.
    when (createState) {
        is ViewState.Success -> AlertDialog(
            onDismissRequest = { viewModel.resetCreateCheckoutState() },
            title = { Text(text = stringResource(R.string.kids_checkout_success_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) { uiState.cards.forEach { KidCard(it) } }
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.resetCreateCheckoutState()
                    navHostController.navigateUp()
                }) { Text(text = stringResource(R.string.label_back)) }
            },
        )
        is ViewState.Error -> AlertDialog(
            onDismissRequest = { viewModel.resetCreateCheckoutState() },
            title = CheckoutScreenLambdas.errorIconLambda,
            text = { Text(text = createState.message?.ifEmpty { null } ?: stringResource(R.string.kids_checkout_error)) },
            confirmButton = {
                TextButton(onClick = { viewModel.resetCreateCheckoutState() }) { Text(text = stringResource(R.string.label_try_again)) }
            },
        )
        else -> Unit
    }
}

/**
 * Maps a checkout to the same KidCardUI fields the check-in fills for its QR code cards: name,
 * photo, start, end, classroom title, kid URI and classroom URI. A missing child or classroom
 * leaves its fields null.
 */
private fun br.com.velrerix.domain.model.kids.KidCheckout.toCard() = KidCardUI(
    child?.fullname, child?.photo, classroom?.startDate, classroom?.endDate, classroom?.title, child?.resourceUri, classroom?.resourceUri,
)
