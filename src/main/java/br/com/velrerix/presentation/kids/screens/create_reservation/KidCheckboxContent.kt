/*
 * Draws one kid's reservation checkbox. The checked flag comes from reservationUi.checkedKids, and
 * the enabled flag comes from that kid's kidInfo entry; both are looked up by kid.id. Toggling the
 * box calls viewModel.setKidSelected with the kid's id and the new value. That call goes through a
 * lambda kept in the composition, which is rebuilt only when viewModel or kid changes instance.
 * The class is used as a function taking a Composer and a changed mask, and invoke just forwards
 * to renderCheckbox.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import br.com.velrerix.presentation.base.compose.runComposable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import br.com.velrerix.domain.model.kids.Kid
import kidsreservation.ReservationUI

internal class KidCheckboxContent(
    private val reservationUi: ReservationUI,
    private val kid: Kid,
    private val viewModel: CreateKidsReservationViewModel
) : Function2<Composer, Int, Unit> {

    private fun renderCheckbox(composer: Composer, changedVal: Int) {
        // The body is skipped only when the low two bits of changedVal equal 2 and the composer
        // reports it may skip. Any other mask always recomposes, including the 0 that
        // KidItemContent passes.
        if ((changedVal and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1051134616,
                    changedVal,
                    -1,
                    "br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateKidsReservationMainScreen.kt:180)"
                )
            }
            // A kid with no entry in checkedKids shows as unchecked.
            val checked = reservationUi.checkedKids[kid.id] ?: false
            composer.startReplaceableGroup(-1633490746)
            val keysChanged = composer.changedInstance(viewModel) or composer.changedInstance(kid)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written, so the first composition always
            // stores the lambda. Later passes reuse it unless viewModel or kid differs by
            // instance.
            if (keysChanged || remembered === Composer.Empty) {
                remembered = { it: Boolean ->
                    onKidChecked(viewModel, kid, it)
                }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onCheckedChange = remembered as Function1<Boolean, Unit>
            composer.endReplaceableGroup()
            // The box is enabled only when kidInfo has an entry for the kid and its isEnabled is
            // true. A missing entry leaves it disabled.
            val enabled = reservationUi.kidInfo[kid.id]?.isEnabled == true
            composer.runComposable { Checkbox(
                checked,
                onCheckedChange,
                enabled = enabled,
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: Composer, changedVal: Int) {
        renderCheckbox(composer, changedVal)
    }

    companion object {
        /**
         * The remembered lambda captures only viewModel and kid and delegates here, so each toggle
         * reaches setKidSelected with that kid's id.
         */
        private fun onKidChecked(
            viewModel: CreateKidsReservationViewModel,
            kid: Kid,
            it: Boolean
        ) {
            viewModel.setKidSelected(kid.id, it)
        }
    }
}
