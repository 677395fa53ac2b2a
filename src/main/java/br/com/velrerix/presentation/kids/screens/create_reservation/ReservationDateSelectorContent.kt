/*
 * Draws the reservation date dropdown. The label comes from a string resource, the options from
 * dates, and the shown value from state. Picking an option first writes it into state, so the
 * selector shows it on the next composition, and then reports it through viewModel.selectDate. The
 * selection lambda is kept in the composition and rebuilt only when viewModel changes instance.
 * state is not checked as a key for that cache.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import br.com.velrerix.presentation.base.compose.runComposable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringResources
import dropdown.DropDownSelector
import iconextensions.getIcon
import icons.DropDownIcons

internal class ReservationDateSelectorContent(
    private val state: MutableState<String>,
    private val dates: List<String>,
    private val viewModel: CreateKidsReservationViewModel
) : Function2<Composer, Int, Unit> {

    private fun renderDateField(composer: Composer, changedVal: Int) {
        // The body is skipped only when the low two bits equal 2 and the composer can skip.
        // ReservationDateSurface passes 0, so the selector draws whenever its parent does.
        if ((changedVal and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    558900121,
                    changedVal,
                    -1,
                    "br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateKidsReservationMainScreen.kt:146)"
                )
            }
            val label = composer.runComposable { stringResource(StringResources.kids_select_reservation_date) }
            // Reading state.value during composition subscribes this scope to state. A later write
            // from onDateSelected therefore triggers a redraw with the new date.
            val selectedItem = this.state.value
            // The same arrow icon is used for both the collapsed and the expanded dropdown.
            val collapsedIcon = DropDownIcons.ArrowDropDown.getIcon()
            val expandedIcon = DropDownIcons.ArrowDropDown.getIcon()
            composer.startReplaceableGroup(-1633490746)
            val viewModelChanged = composer.changedInstance(this.viewModel)
            var remembered = composer.rememberedValue()
            // Composer.Empty means the slot was never written, so the lambda is stored on the
            // first pass. After that it is replaced only when viewModel differs by instance.
            if (viewModelChanged || remembered === Composer.Empty) {
                remembered = { it: String ->
                    onDateSelected(this.state, this.viewModel, it)
                }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onSelect = remembered as Function1<String, Unit>
            composer.endReplaceableGroup()
            composer.runComposable { DropDownSelector(
                label = label,
                items = dates,
                value = selectedItem,
                onItemSelected = onSelect,
                expandedIcon = expandedIcon,
                collapsedIcon = collapsedIcon,
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: Composer, changedVal: Int) {
        renderDateField(composer, changedVal)
    }

    companion object {
        private fun onDateSelected(
            state: MutableState<String>,
            viewModel: CreateKidsReservationViewModel,
            it: String
        ) {
            // Local state is set before the view model is told. For example, picking a date string
            // puts that string into state.value first, then passes the same string to selectDate.
            state.value = it
            viewModel.selectDate(it)
        }
    }
}
