/*
 * Shows the user's kid reservations as cards, each with a cancel button, along with a status line
 * for the list load, an error line when a cancel fails, and a button that starts a new
 * reservation. On first composition it asks the view model to load the list. The view model's two
 * flows drive the load and delete status, while the reservations themselves come from a separate
 * list state. Tapping cancel only records the reservation's id; a confirm dialog then sends the
 * delete for that single id.
 */
package br.com.velrerix.presentation.kids.screens.reservation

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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import pelvevel.KidsRoute
import toolbar.TopBarWithBack
import viewstate.ViewState

/** The user's reservations, each of which can be cancelled, and the way to a new one. */
@Composable
fun KidsReservationScreen(viewModel: KidsReservationViewModel, navHostController: NavHostController) {
    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadKidsReservationList() }
    val listState = viewModel.listFlowReadOnly.collectAsState().value
    val deleteState = viewModel.deleteFlowReadOnly.collectAsState().value
    // Read from listStateReadOnly rather than from listState, so the rows are drawn whatever the
    // load status is; for example, earlier rows stay visible under a Loading spinner.
    val reservations = viewModel.listStateReadOnly.value.reservations
    // Id of the reservation awaiting confirmation; null means no dialog. Being remembered, it
    // survives recomposition but not leaving the screen.
    var toCancel by remember { mutableStateOf<Long?>(null) }

    Scaffold(
        topBar = { TopBarWithBack(stringResource(R.string.kids_reservations_title), { navHostController.navigateUp() }) },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // At most one status line appears above the list. Success adds text only when there
            // are no reservations, and any other state adds nothing.
            when (listState) {
                is ViewState.Loading -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                is ViewState.Error -> Text(text = stringResource(R.string.error_loading_label), modifier = Modifier.padding(16.dp))
                is ViewState.Success -> if (reservations.isEmpty()) {
                    Text(text = stringResource(R.string.kids_reservations_empty), modifier = Modifier.padding(16.dp))
                }
                else -> Unit
            }
            // Shown whenever the last delete ended in error, and it stays until deleteState
            // changes.
            if (deleteState is ViewState.Error) {
                Text(text = stringResource(R.string.kids_reservation_cancel_error), modifier = Modifier.padding(horizontal = 16.dp))
            }
            // Weight 1 gives the list the leftover height, so the new-reservation button stays at
            // the bottom.
            LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(16.dp)) {
                // Keying rows by id keeps each row's composition tied to its reservation when
                // items are removed.
                items(reservations, key = { it.id }) { reservation ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The card is built from the reservation's child and classroom; each field
                        // is null when that part is missing, and both resource URIs are passed as
                        // null.
                        KidCard(
                            KidCardUI(
                                reservation.child?.fullname, reservation.child?.photo, reservation.classroom?.startDate,
                                reservation.classroom?.endDate, reservation.classroom?.title, null, null,
                            ),
                            modifier = Modifier.weight(1f),
                        )
                        // Only marks this reservation for cancelling; nothing is deleted until the
                        // dialog is confirmed.
                        TextButton(onClick = { toCancel = reservation.id }) { Text(text = stringResource(R.string.label_cancel)) }
                    }
                }
            }
            Button(
                onClick = { KidsRoute.KidsNewReservation.navigate(navHostController) },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) { Text(text = stringResource(R.string.kids_reservation_new)) }
        }
    }

    // The dialog sits outside the Scaffold and appears while toCancel holds an id. Confirming
    // sends a one-item list and closes the dialog, while dismissing or tapping No only clears the
    // id.
    toCancel?.let { id ->
        AlertDialog(
            onDismissRequest = { toCancel = null },
            text = { Text(text = stringResource(R.string.kids_reservation_cancel_question)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteReservation(listOf(id))
                    toCancel = null
                }) { Text(text = stringResource(R.string.label_yes)) }
            },
            dismissButton = { TextButton(onClick = { toCancel = null }) { Text(text = stringResource(R.string.label_no)) } },
        )
    }
}
