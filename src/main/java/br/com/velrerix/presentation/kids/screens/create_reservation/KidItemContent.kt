/*
 * Draws the row for the kid at a given index of a lazy list. It reads that kid's photo, full name,
 * current classroom, allowed classrooms, warning text and checked state from reservationUi and
 * hands them to KidCard. The checkbox slot is filled by a KidCheckboxContent for the same kid.
 * Classroom choice goes through a KidClassroomSelect kept in the composition per viewModel and
 * kid. The invoke signature takes the item scope, the index, the composer and a changed mask, the
 * same order a lazy items lambda receives them.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import br.com.velrerix.presentation.base.compose.runComposable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringResources
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid
import kidcard.KidCard
import kidsreservation.ReservationUI

internal class KidItemContent(
    private val items: List<Kid>,
    private val reservationUi: ReservationUI,
    private val viewModel: CreateKidsReservationViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changedVal: Int
    ) {
        // Records whether the item scope and the index changed since the last composition.
        var dirty = changedVal
        // When the two low scope bits of changedVal are zero, the caller said nothing about
        // lazyItemScope. The composer is then asked, and 4 is recorded if the scope changed, 2 if
        // it stayed the same.
        if ((changedVal and 6) == 0) {
            dirty = changedVal or if (composer.changed(lazyItemScope)) 4 else 2
        }
        // The index gets the same treatment in the 16 and 32 bits: an unchanged index adds 16, a
        // changed one adds 32.
        if ((changedVal and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skipping requires the masked value to be exactly 146 (2 + 16 + 128): scope and index
        // both recorded as unchanged, plus the caller's 128 bit, with the composer able to skip. A
        // changed scope or index always redraws the row.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // The index must lie within items, because List.get throws otherwise.
            val kid = items.get(index)
            composer.startReplaceableGroup(1104457858)
            val photo = kid.photo
            val name = kid.fullName
            val currentClassroom = reservationUi.classroomByKid[kid.id]
            // A kid with no entry in classroomByKid shows an empty classroom name.
            val classroomName = currentClassroom?.title ?: ""
            val classrooms = reservationUi.kidInfo[kid.id]?.classrooms ?: emptyList()
            // Without a kidInfo entry or warnings, the empty string resource is used, so
            // stringResource is still called on every pass.
            val selectedStringRes = reservationUi.kidInfo[kid.id]?.warnings?.stringRes ?: StringResources.empty
            val warning = composer.runComposable { stringResource(selectedStringRes) }
            val isChecked = reservationUi.checkedKids[kid.id] ?: false
            val selectClassroom = composer.runComposable { stringResource(StringResources.kids_select_class_for_reservation) }
            composer.startReplaceableGroup(-1633490746)
            val keysChanged = composer.changedInstance(viewModel) or composer.changedInstance(kid)
            var remembered = composer.rememberedValue()
            // On the first composition the classroom handler is stored. After that it is rebuilt
            // only when viewModel or kid changes instance.
            if (keysChanged || remembered === Composer.Empty) {
                remembered = KidClassroomSelect(viewModel, kid)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClassroomSelected = remembered as Function1<Classroom, Unit>
            composer.endReplaceableGroup()
            // The checkbox slot builds a new KidCheckboxContent on each call and passes 0 as its
            // mask. By that rule the checkbox never skips on its own flags.
            composer.runComposable { KidCard(
                photo,
                name,
                classroomName,
                onClassroomSelected,
                { KidCheckboxContent(reservationUi, kid, viewModel).invoke(currentComposer, 0) },
                classrooms,
                isChecked,
                warning,
                selectClassroom,
            ) }
            // Closes the group opened before the kid's data was read; the inner remember group was
            // already closed above.
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
