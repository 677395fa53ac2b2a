/*
 * Builds the kids reservation screen. The main composable collects the view model's classroom
 * search, reservation and date flows, keeps the picked day, the busy text, a busy flag and four
 * dialog flags in remembered state, and hands them to the body as values plus setter callbacks.
 * The two follow functions turn a ViewState into calls on those callbacks. Each list item builds
 * its own ReservationUI from the view model's per-kid availability, and KidClassroomSelect sends a
 * picked classroom back to the view model.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import availability.KidsAvailability
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid
import kidsreservation.KidInfo
import kidsreservation.ReservationUI
import kidsreservation.ReservationWarning
import viewstate.ViewState

/**
 * A reservation of classrooms for the user's kids on a day from today to a week ahead: the day,
 * then each kid with its classroom, then Reserve; with the result dialogs.
 */
@Composable
fun CreateKidsReservationMainScreen(viewModel: CreateKidsReservationViewModel, navHostController: NavHostController) {
    // Each collectAsState recomposes the screen when its flow emits; the values read here are
    // snapshots for this composition.
    val availabilityState = viewModel.classroomsState.collectAsState().value
    val reservationState = viewModel.reservationState.collectAsState().value
    val dates = viewModel.dateLabels.collectAsState().value
    // The picked day and the busy text live here, not in the view model, so they last only while
    // this composable stays in composition.
    val selectedDate = remember { mutableStateOf("") }
    val reservationText = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // Each flag goes down with a callback that sets it to whatever Boolean the caller passes, so
    // showing and hiding a dialog both go through these.
    val availabilityError = remember { mutableStateOf(false) }
    val unavailable = remember { mutableStateOf(false) }
    val success = remember { mutableStateOf(false) }
    val performingError = remember { mutableStateOf(false) }
    // Read straight from the view model's Compose state, so a change to the kids, their checks or
    // their classrooms recomposes this screen.
    val uiState = viewModel.uiState.value

    // The availability lists the selected classroom of each checked kid, in kid order, and skips
    // checked kids without one. With kids A, B and C, where A and C are checked and only A has a
    // classroom, classrooms holds just A's.
    Scaffold(topBar = { ToolbarContent(navHostController)() }) { padding ->
        CreateKidsReservationBody(
            showAvailabilityError = availabilityError.value,
            onAvailabilityErrorDismiss = { availabilityError.value = it },
            showReservationError = unavailable.value,
            onReservationErrorDismiss = { unavailable.value = it },
            navController = navHostController,
            viewModel = viewModel,
            onSuccessDismiss = { success.value = it },
            showSuccessDialog = success.value,
            showPerformingError = performingError.value,
            onPerformingErrorDismiss = { performingError.value = it },
            isBusy = busy.value,
            reservationText = reservationText,
            availabilityState = availabilityState,
            context = LocalContext.current,
            onBusyChange = { busy.value = it },
            reservationState = reservationState,
            selectedDateState = selectedDate,
            availableDates = dates,
            availability = KidsAvailability(
                kidSelection = uiState.kidSelection,
                classrooms = uiState.kids.filter { uiState.kidSelection[it.id] == true }.mapNotNull { uiState.selectedClassrooms[it.id] },
                items = uiState.kids,
            ),
        )(padding)
    }
}

/** A failure, with its text. */
@Composable
internal fun ErrorDialog(show: Boolean, onDismiss: () -> Unit, text: String) {
    // Nothing is composed while show is false. Tapping outside and the Back button both call
    // onDismiss, which leaves hiding the dialog to the caller.
    if (show) {
        AlertDialog(
            onDismissRequest = onDismiss,
            text = { Text(text = text) },
            confirmButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.label_back)) } },
        )
    }
}

/**
 * Tells the user the reservation was made. Like ErrorDialog, it shows only while showDialog is
 * true, and both ways out call onDismiss.
 */
@Composable
internal fun SuccessDialog(onDismiss: () -> Unit, showDialog: Boolean) {
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismiss,
            text = { Text(text = stringResource(R.string.kids_reservation_success)) },
            confirmButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.label_back)) } },
        )
    }
}

/** The kids that already have a reservation on the day. */
@Composable
internal fun UnavailableKidsDialog(showDialog: Boolean, onDismiss: () -> Unit, childrenNames: List<String>) {
    if (showDialog) {
        // The names follow the unavailable message, one per line.
        AlertDialog(
            onDismissRequest = onDismiss,
            text = { Text(text = stringResource(R.string.kids_reservation_unavailable) + "\n" + childrenNames.joinToString("\n")) },
            confirmButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.label_back)) } },
        )
    }
}

/** The day picker. */
@Composable
internal fun ReservationDatePicker(availableDates: List<String>, selectedDate: MutableState<String>, viewModel: CreateKidsReservationViewModel) {
    ReservationDateSurface(selectedDate, availableDates, viewModel).invoke(currentComposer, 0)
}

/** A kid of the list: what it can take on the day, as the reservation list shows it. */
@Composable
internal fun LazyItemScope.KidAvailabilityItem(item: Kid, availability: KidsAvailability, viewModel: CreateKidsReservationViewModel) {
    val state = viewModel.uiState.value
    // Availability already fetched for this kid on the picked day, if any.
    val known = state.kidsAvailability[item.id]
    // Fetched classrooms win; otherwise the kid's own availableClassrooms are used, or an empty
    // list when that is null.
    val classrooms = known?.available ?: item.availableClassrooms.orEmpty()
    // A booked warning takes precedence over an empty classroom list, and any warning disables the
    // kid's row.
    val warning = when {
        known?.hasBookedClassrooms() == true -> ReservationWarning.BOOKED
        classrooms.isEmpty() -> ReservationWarning.NO_CLASSROOM
        else -> null
    }
    // kidInfo holds this kid only, while the checks and selected classrooms are the whole screen's
    // maps.
    val ui = ReservationUI(
        checkedKids = availability.kidSelection,
        kidInfo = mapOf(item.id to KidInfo(isEnabled = warning == null, classrooms = classrooms, warnings = warning)),
        classroomByKid = state.selectedClassrooms,
    )
    KidItemContent(listOf(item), ui, viewModel).invoke(this, 0, currentComposer, 0)
}

/** Chooses a classroom for the kid. */
internal class KidClassroomSelect(private val viewModel: CreateKidsReservationViewModel, private val kid: Kid) : (Classroom) -> Unit {
    /**
     * Runs as the (Classroom) -> Unit callback and stores the classroom under this kid's id.
     */
    override fun invoke(classroom: Classroom) = viewModel.setKidClassroom(kid.id, classroom)
}

/**
 * Follows the search for the day's classrooms: the busy dialog while it runs, then whether every
 * kid is already booked that day, or the failure.
 */
internal suspend fun followAvailabilityState(
    availabilityState: ViewState<*>,
    reservationText: MutableState<String>,
    context: Context,
    onBusy: (Boolean) -> Unit,
    onUnavailable: (Boolean) -> Unit,
    onError: (Boolean) -> Unit,
) {
    when (availabilityState) {
        is ViewState.Loading -> {
            // reservationText is shared with followReservationState, so each function sets its own
            // text before turning busy on.
            reservationText.value = context.getString(R.string.kids_reservation_searching)
            onBusy(true)
        }
        is ViewState.Success -> {
            onBusy(false)
            // The success data must be a KidAvailableClassrooms, or this cast throws.
            val page = availabilityState.data as classrooms.KidAvailableClassrooms
            // This is true only when there is at least one kid and every kid has booked
            // classrooms. With two kids of whom one is booked, or with no kids, the dialog stays
            // hidden.
            onUnavailable(page.kids.let { kids -> kids.isNotEmpty() && kids.all { !it.bookedClassrooms.isNullOrEmpty() } })
        }
        is ViewState.Error -> {
            onBusy(false)
            onError(true)
        }
        else -> Unit
    }
}

/**
 * Follows the reservation: the busy dialog while it runs, then success or the failure.
 */
internal suspend fun followReservationState(
    reservationState: ViewState<*>,
    onBusy: (Boolean) -> Unit,
    reservationText: MutableState<String>,
    context: Context,
    viewModel: CreateKidsReservationViewModel,
    onSuccess: (Boolean) -> Unit,
    onError: (Boolean) -> Unit,
) {
    // Mirrors followAvailabilityState with the saving text. Success and failure only ever raise
    // their flags, so hiding them is left to the dismiss callbacks. Any other state changes
    // nothing.
    when (reservationState) {
        is ViewState.Loading -> {
            reservationText.value = context.getString(R.string.kids_reservation_saving)
            onBusy(true)
        }
        is ViewState.Success -> {
            onBusy(false)
            onSuccess(true)
        }
        is ViewState.Error -> {
            onBusy(false)
            onError(true)
        }
        else -> Unit
    }
}
