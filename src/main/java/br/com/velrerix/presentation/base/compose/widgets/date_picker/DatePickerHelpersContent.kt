/*
 * Supplies the helpers variant of the same date picker content: text showing the picked date, or
 * "Date Picker", fills the width left of a 20 dp calendar icon. The scope's helpers hash is read
 * before the pass and compared after it. onHelpersChanged is queued as a side effect only when the
 * two values differ. Unlike the other content class, this one has no channel and takes no
 * constraint set snapshot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import br.com.velrerix.presentation.base.compose.runComposable

class DatePickerHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val datePicked: String?,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // This is the negation of the skip test: the body runs unless the low two bits are 0b10
        // and composer.skipping is true.
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)")
            }
            contentTracker.value = Unit
            // Read before reset and before the children are composed, so it holds the value left
            // by the previous pass and serves as the baseline for the comparison below.
            val currentHelpersHashCode = scope.helpersHashCode
            // Clears earlier refs and constraints so that createRefs starts from an empty scope on
            // each run.
            scope.reset()
            with(scope) {
                // Uses the same fixed group keys as the other content class; each
                // startReplaceGroup is matched by an endReplaceGroup, and this outer group closes
                // last.
                composer.startReplaceGroup(625169662)
                val refs = createRefs()
                val textRef = refs.component1()
                val iconRef = refs.component2()
                val textColor = composer.runComposable { MaterialTheme.colors.onSurface }
                val textModifier = Modifier.fillMaxWidth()
                composer.startReplaceGroup(5004770)
                val iconRefChanged = composer.changed(iconRef)
                var textConstraints = composer.rememberedValue()
                // Rebuilds the anchor lambda only on first composition or when iconRef changed;
                // otherwise the remembered one is reused.
                if (iconRefChanged || textConstraints == Composer.Empty) {
                    textConstraints = AnchorConstraints(iconRef)
                    composer.updateRememberedValue(textConstraints)
                }
                composer.endReplaceGroup()
                composer.runComposable { Text(
                    datePicked ?: "Date Picker",
                    textModifier.constrainAs(
                        textRef,
                        textConstraints as (ConstrainScope) -> Unit,
                    ),
                    textColor,
                ) }
                val icon = Icons.Default.DateRange
                val iconModifier = Modifier.size(20.dp, 20.dp)
                composer.startReplaceGroup(1849434622)
                var iconConstraints = composer.rememberedValue()
                // IconConstraints is remembered with no key, so it is stored on the first pass and
                // reused afterwards.
                if (iconConstraints == Composer.Empty) {
                    iconConstraints = IconConstraints
                    composer.updateRememberedValue(iconConstraints)
                }
                composer.endReplaceGroup()
                composer.runComposable { Icon(
                    icon,
                    null,
                    iconModifier.constrainAs(
                        iconRef,
                        iconConstraints as (ConstrainScope) -> Unit,
                    ),
                    MaterialTheme.colors.onSurface,
                ) }
                composer.endReplaceGroup()
            }
            // onHelpersChanged is scheduled only when scope.helpersHashCode differs from the value read before
            // the body ran.
            if (scope.helpersHashCode != currentHelpersHashCode) {
                // Queued through SideEffect so the callback runs after this composition is
                // applied, not while the children are still being composed.
                composer.runComposable { SideEffect(onHelpersChanged) }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached when the low bits are 0b10 and the composer is skipping; the body and its
            // side effects then stay as they were in the last pass.
            composer.skipToGroupEnd()
        }
    }
}
