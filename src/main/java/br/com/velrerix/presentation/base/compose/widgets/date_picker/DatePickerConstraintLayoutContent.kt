/*
 * Supplies the content body of a ConstraintLayout that shows the picked date, or "Date Picker"
 * when none is set, as text filling the width left of a 20 dp calendar icon. Each run that is not
 * skipped resets the layout scope, creates two refs and emits the Text and Icon with remembered
 * constraint lambdas. After the pass is applied, a side effect snapshots the scope's constraints:
 * the first snapshot seeds both start and end, and later snapshots go through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import br.com.velrerix.presentation.base.compose.runComposable

class DatePickerConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val datePicked: String?,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Takes the skip path only when the low two bits of changed are 0b10 and composer.skipping is
        // true; any other value runs the body.
        if ((changed and 0b11) == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            contentTracker.value = Unit
            // Content is recorded only when no source is known yet, so a source that is already
            // set stays as it was.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Runs before createRefs so that each pass starts from an empty scope and refs from an
            // earlier pass do not pile up.
            scope.reset()
            with(scope) {
                // The group keys here and in the two inner groups stay fixed so the remembered
                // slots line up between passes; this outer group closes last.
                composer.startReplaceGroup(625169662)
                val refs = createRefs()
                val textRef = refs.component1()
                val iconRef = refs.component2()
                val textColor = composer.runComposable { MaterialTheme.colors.onSurface }
                val textModifier = Modifier.fillMaxWidth()
                composer.startReplaceGroup(5004770)
                val iconRefChanged = composer.changed(iconRef)
                var textConstraints = composer.rememberedValue()
                // The anchor lambda is rebuilt only on first composition or when iconRef differs
                // from the last pass; otherwise Text keeps the same constraint instance.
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
                // Remembered with no key because IconConstraints takes no ref, so it is stored
                // once and reused on every later pass.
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
            // Kotlin's or does not short-circuit, so composer.changed runs for both scope and channel on
            // every pass.
            val invalid = composer.changed(scope) or composer.changed(channel)
            var onCommit = composer.rememberedValue()
            // A new commit lambda is built only on first composition or when scope or channel
            // changed, so it captures the current pair.
            if (invalid || onCommit == Composer.Empty) {
                onCommit = {
                    val updatedState = RawConstraintSet(scope.containerObject.clone())
                    if (start.value != null && end.value != null) {
                        channel.trySend(updatedState)
                    } else {
                        // On the first commit both states receive the same snapshot, so start and
                        // end begin as one object.
                        start.value = updatedState
                        end.value = start.value
                    }
                }
                composer.updateRememberedValue(onCommit)
            }
            // SideEffect runs the lambda only after this composition is applied, so the cloned
            // container reflects the constraints set above.
            composer.runComposable { SideEffect(onCommit as () -> Unit) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
