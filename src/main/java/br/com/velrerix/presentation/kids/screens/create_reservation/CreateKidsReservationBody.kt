/*
 * Renders the kids reservation screen body from state handed in through the constructor. Each
 * dialog is driven by a boolean flag, and its dismiss action calls the matching callback with
 * false to clear that flag. Two effects hand the availability and reservation states to follower
 * functions, passing the shared reservationText that LoadingDialog displays. Below the dialogs sit
 * a header and a date picker. While the reservation is not loading, a kid list and a save button
 * follow; saving goes through viewModel.saveReservation.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import availability.KidsAvailability
import br.com.velrerix.ResDrawable
import br.com.velrerix.StringResources
import buttons.PrimaryButton
import dialog.LoadingDialog
import androidx.navigation.NavHostController
import headers.TitleHeader
import viewstate.ViewState

/**
 * Holds one snapshot of the screen's state and callbacks, so invoke must be called from a
 * composition. Flags such as showSuccessDialog are read-only here and change only through the
 * callbacks.
 */
internal class CreateKidsReservationBody(
    private val showAvailabilityError: Boolean,
    private val onAvailabilityErrorDismiss: (Boolean) -> Unit,
    private val showReservationError: Boolean,
    private val onReservationErrorDismiss: (Boolean) -> Unit,
    private val navController: NavHostController,
    private val viewModel: CreateKidsReservationViewModel,
    private val onSuccessDismiss: (Boolean) -> Unit,
    private val showSuccessDialog: Boolean,
    private val showPerformingError: Boolean,
    private val onPerformingErrorDismiss: (Boolean) -> Unit,
    private val isBusy: Boolean,
    private val reservationText: MutableState<String>,
    private val availabilityState: ViewState<*>,
    private val context: Context,
    private val onBusyChange: (Boolean) -> Unit,
    private val reservationState: ViewState<*>,
    private val selectedDateState: MutableState<String>,
    private val availableDates: List<String>,
    private val availability: KidsAvailability
) {
    /**
     * Draws the dialogs first, then starts the effects, then builds the layout. The unavailable
     * dialog lists the names of kids whose kidsAvailability entry reports hasBookedClassrooms as
     * true. A kid with no entry is left out, and a null fullName is shown as an empty string.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Error Dialog for Availability Search
        ErrorDialog(
            show = showAvailabilityError,
            onDismiss = remember(onAvailabilityErrorDismiss) { { onAvailabilityErrorDismiss(false) } },
            text = stringResource(StringResources.kids_reservation_error_searching_availability),
        )

        // Error Dialog for Reservation Availability
        UnavailableKidsDialog(
            showDialog = showReservationError,
            onDismiss = remember(onReservationErrorDismiss, navController) {
                {
                    // Dismissing this dialog also leaves the screen, unlike the other dialogs,
                    // which only clear their flag.
                    onDismissAndBack(onReservationErrorDismiss, navController)
                }
            },
            childrenNames = viewModel.uiState.value.kids.filter { viewModel.uiState.value.kidsAvailability[it.id]?.hasBookedClassrooms() == true }.map { kid -> kid.fullName ?: "" }
        )

        // Success Dialog
        SuccessDialog(
            onDismiss = remember(onSuccessDismiss) { { dismissSuccess(onSuccessDismiss) } },
            showDialog = showSuccessDialog
        )

        // Error Dialog for Performing Reservation
        ErrorDialog(
            show = showPerformingError,
            onDismiss = remember(onPerformingErrorDismiss) { { dismissPerformingError(onPerformingErrorDismiss) } },
            text = stringResource(StringResources.kids_reservation_error_performing_reservation),
        )

        // The message comes from the shared reservationText state, so a write to it by either
        // follower updates this dialog on the next recomposition.
        LoadingDialog(isBusy, reservationText.value)

        // Keyed on availabilityState: a new value cancels any running call and starts
        // followAvailabilityState again with the current arguments.
        LaunchedEffect(availabilityState) {
            // The availability follower gets both the reservation-error and availability-error
            // callbacks, so it can raise either dialog.
            followAvailabilityState(
                availabilityState,
                reservationText,
                context,
                onBusyChange,
                onReservationErrorDismiss,
                onAvailabilityErrorDismiss
            )
        }

        // Keyed on reservationState: each change cancels the previous run and calls
        // followReservationState again.
        LaunchedEffect(reservationState) {
            // The reservation follower gets the view model as well as the success and
            // performing-error callbacks.
            followReservationState(
                reservationState,
                onBusyChange,
                reservationText,
                context,
                viewModel,
                onSuccessDismiss,
                onPerformingErrorDismiss
            )
        }

        // Applies the scaffold's padding so the content does not sit under the toolbar.
        Box(modifier = Modifier.padding(paddingValues)) {
            Column(

            ) {
                TitleHeader(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    icon = ResDrawable.ic_menu_diary,
                    title = "${stringResource(StringResources.kid_new_reservation_first_title)} ",
                    highlightedText = stringResource(StringResources.kid_new_reservation_second_title)
                )

                // The picker writes the chosen date into selectedDateState and also receives the
                // view model.
                Card(modifier = Modifier.padding(horizontal = 16.dp)) {
                    ReservationDatePicker(
                        availableDates = availableDates,
                        selectedDate = selectedDateState,
                        viewModel = viewModel
                    )
                }

                // While the reservation request is loading, only the header and the date picker
                // stay visible.
                if (!reservationState.isLoading()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) lets the list fill the leftover height, which keeps the
                        // button at the bottom of the column.
                        LazyColumn(
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Adds one KidAvailabilityItem per entry in availability.items. Each
                            // item also gets the whole availability and the view model.
                            renderKidClassrooms(
                                availability = availability,
                                viewModel = viewModel
                            )
                        }

                        // Example: kidSelection {a=false, b=true} with one classroom enables the
                        // button, while all-false selections or an empty classrooms list disable
                        // it.
                        PrimaryButton(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                            text = stringResource(StringResources.label_reservation),
                            onClick = remember(viewModel) { { onSaveReservation(viewModel) } },
                            // Needs at least one selected kid and a non-empty classroom list
                            enabled = availability.kidSelection.any { it.value } && availability.classrooms.isNotEmpty()
                        )
                    }
                }
            }
        }
    }

    /**
     * The helpers take every callback as a parameter and read no instance state. The remembered
     * lambdas in invoke therefore depend only on their keys.
     */
    private companion object {
        private fun noop() = Unit

        private fun LazyListScope.renderKidClassrooms(
            availability: KidsAvailability,
            viewModel: CreateKidsReservationViewModel
        ) {
            items(availability.items) { item ->
                KidAvailabilityItem(
                    item = item,
                    availability = availability,
                    viewModel = viewModel
                )
            }
        }

        /**
         * Only starts the save. Its result arrives through reservationState and is handled by the
         * reservation follower.
         */
        private fun onSaveReservation(viewModel: CreateKidsReservationViewModel) {
            viewModel.saveReservation()

            return
        }

        /**
         * Order matters: the dialog flag is cleared with false before navController.navigateUp() is called.
         */
        private fun onDismissAndBack(
            onReservationErrorDismiss: (Boolean) -> Unit,
            navController: NavHostController
        ) {
            onReservationErrorDismiss(false)
            navController.navigateUp()
            return
        }

        /**
         * Clears the success flag only and does not navigate.
         */
        private fun dismissSuccess(onSuccessDismiss: (Boolean) -> Unit) {
            onSuccessDismiss(false)
            return
        }

        /**
         * Clears the performing-error flag and leaves the user on the screen, so they can try
         * again.
         */
        private fun dismissPerformingError(onPerformingErrorDismiss: (Boolean) -> Unit) {
            onPerformingErrorDismiss(false)
            return
        }
    }
}
