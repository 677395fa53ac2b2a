/*
 * Runs the kids check-in over KidsCheckInViewModel. The kids arrive once through the previous back
 * stack entry's saved state, and the classroom chosen for each kid lives in the view model's
 * selection map. Two tabs switch between kids with a reservation, each with a checkbox for the
 * reserved classroom, and kids without one, each with one radio choice per available classroom.
 * Generating the QR code calls checkIn; once the state is Success, the screen resets it and
 * navigates to the QR code screen, while the printer button navigates with printerUI() built from
 * the same selection.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.foundation.clickable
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
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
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
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterMainScreenSingletons
import buttons.PrimaryButton
import create_reservation.components.KidCard
import pelvevel.KidsRoute
import toolbar.TopBarWithBack
import viewstate.ViewState

/**
 * The check-in of the user's kids handed over by the kids home: those with a reservation today or
 * those without (each then in a classroom picked for it). It ends in the family's QR code, or goes
 * on to a printer's check-in.
 */
@Composable
fun KidsCheckInMainScreen(viewModel: KidsCheckInViewModel, navHostController: NavHostController) {
    LaunchedEffect(Unit) {
        // handOver ignores a null list and any call made after kids are set, so running this
        // effect again cannot replace the kids or wipe the classrooms already chosen.
        viewModel.handOver(navHostController.previousBackStackEntry?.savedStateHandle?.get<List<Kid>>(KidsRoute.CheckIn.argumentKey))
    }
    val state = viewModel.state.collectAsState().value
    // Starts on the with-reservation tab. The effect below moves to the other tab when no
    // handed-over kid has a reservation, and runs again only when the kids list itself changes.
    var withReservation by remember { mutableStateOf(true) }
    LaunchedEffect(viewModel.kids) { withReservation = viewModel.withReservation().isNotEmpty() }

    // Resetting to Idle before navigating means that on return the effect sees Idle and does not
    // navigate again. The captured state still holds the QrCodeUI that is passed on.
    LaunchedEffect(state) {
        if (state is ViewState.Success) {
            viewModel.resetState()
            KidsRoute.QrCode.navigate(navHostController, state.data)
        }
    }

    Scaffold(topBar = { TopBarWithBack(stringResource(R.string.check_in_label), { navHostController.navigateUp() }) }) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each button is disabled while its tab is the current one, so the disabled button
                // marks the tab being shown.
                OutlinedButton(onClick = { withReservation = true }, enabled = !withReservation, content = KidsCheckInSingletons.withReservationLabelLambda)
                OutlinedButton(onClick = { withReservation = false }, enabled = withReservation, content = KidsCheckInSingletons.withoutReservationLabelLambda)
            }
            LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (withReservation) {
                    item(content = KidsCheckInSingletons.withReservationItemLambda)
                    // withReservation() keeps only kids with a non-empty bookedClassrooms, so the
                    // first entry exists and is the classroom handOver preselected.
                    items(viewModel.withReservation()) { kid ->
                        val booked = kid.bookedClassrooms!!.first()
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // it is the new checked value. Checking selects the reserved
                            // classroom; unchecking passes null, which removes the kid from
                            // selection.
                            Checkbox(checked = kid.id in viewModel.selection, onCheckedChange = { viewModel.select(kid, booked.takeIf { _ -> it }) })
                            KidCard(kid.photo, kid.fullName, booked.title)
                        }
                    }
                } else {
                    item(content = KidsCheckInSingletons.withoutReservationItemLambda)
                    // Kids with neither a reservation nor an available classroom appear in no tab.
                    items(viewModel.withoutReservation()) { kid -> KidClassroomChoice(kid, viewModel) }
                }
                // The printer header follows the list in both tabs.
                item(content = CheckInWithPrinterMainScreenSingletons.printerHeaderLambda)
            }
            // Disabled when nothing is chosen and while a check-in is Loading, so a check-in
            // cannot be sent again while one is running.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.kids_check_in_generate_qrcode),
                onClick = { viewModel.checkIn() },
                enabled = viewModel.selection.isNotEmpty() && state !is ViewState.Loading,
            )
            // Makes no check-in call here: it passes only the chosen kids and classrooms from
            // printerUI(), and stays enabled while a QR check-in is loading.
            PrimaryButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.kids_check_in_with_printer_button),
                onClick = { KidsRoute.Printer.navigate(navHostController, viewModel.printerUI()) },
                enabled = viewModel.selection.isNotEmpty(),
                isHighlighted = false,
            )
        }
    }

    // Dismissing and try-again both only return the state to Idle. Nothing is resent until the QR
    // code button is tapped again, with the selection unchanged.
    if (state is ViewState.Error) {
        AlertDialog(
            onDismissRequest = { viewModel.resetState() },
            title = KidsCheckInSingletons.warningIconLambda,
            text = { Text(text = stringResource(R.string.kids_check_in_error_title)) },
            confirmButton = { TextButton(onClick = { viewModel.resetState() }) { Text(text = stringResource(R.string.label_try_again)) } },
        )
    }
}

/** A kid without a reservation: the classrooms it may go to today, one of which is picked. */
@Composable
private fun KidClassroomChoice(kid: Kid, viewModel: KidsCheckInViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = kid.fullName.orEmpty(), style = MaterialTheme.typography.subtitle1)
        // The selection holds at most one classroom per kid id, so choosing a row replaces any
        // other choice for that kid; tapping the chosen row passes null and clears it.
        kid.availableClassrooms.orEmpty().forEach { classroom ->
            val chosen = viewModel.selection[kid.id] == classroom
            // The whole row takes the tap; the RadioButton's onClick is null, so the button only
            // shows the state.
            Row(modifier = Modifier.clickable { viewModel.select(kid, classroom.takeIf { !chosen }) }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = chosen, onClick = null)
                // Shows the five characters after the first 'T' of startDate, so a value ending in
                // 'T09:30:00' reads 09:30. With no 'T' at all, substringAfter returns the whole
                // string, and its first five characters show.
                Text(text = "${classroom.title} (${classroom.startDate.substringAfter('T').take(5)})")
            }
        }
    }
}
