package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.material.v0_2
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.j_2
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.node.p1_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.n0_2
import kotlinx.coroutines.channels.i_2

import z.g_2

class DatePickerConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: p1_2,
    private val scope: ConstraintLayoutScope,
    private val channel: i_2,
    private val start: MutableState<n0_2?>,
    private val end: MutableState<n0_2?>,
    private val datePicked: String?,
) : Function2<j_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j_2, changed: Int) {
        // Takes the skip path only when the low two bits of changed are 0b10 and composer.i() is
        // true; any other value runs the body.
        if ((changed and 0b11) == 0b10 && composer.i()) {
            composer.J()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            contentTracker.value = Unit
            // Set only while still Unknown, so a source already recorded is never overwritten.
            if (compositionSource.a() == CompositionSource.Unknown) {
                compositionSource.b(CompositionSource.Content)
            }
            scope.e()
            with(scope) {
                composer.V(625169662)
                val refs = h()
                val textRef = refs.a()
                val iconRef = refs.b()
                val textColor = v0_2.a.a(composer, v0_2.b).i()
                val textModifier = SizeKt.h(androidx.compose.ui.l_2.s, 0.0F, 1, null)
                composer.V(5004770)
                val iconRefChanged = composer.U(iconRef)
                var textConstraints = composer.A()
                // Rebuilt only when iconRef differs from the stored key or nothing is stored yet;
                // otherwise the stored lambda is reused.
                if (iconRefChanged || textConstraints == j_2.a.a()) {
                    textConstraints = AnchorConstraints(iconRef)
                    composer.r(textConstraints)
                }
                composer.O()
                // A null datePicked shows the fixed "Date Picker" label.
                TextKt.c(
                    datePicked ?: "Date Picker",
                    f(
                        textModifier,
                        textRef,
                        textConstraints as (androidx.constraintlayout.compose.g_2) -> Unit,
                    ),
                    textColor,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer,
                    0,
                    0,
                    131064,
                )
                val icon = g_2.a(x.a_2.a.a())
                val iconModifier = SizeKt.v(androidx.compose.ui.l_2.s, z0.i_2.h(20F), z0.i_2.h(20F))
                composer.V(1849434622)
                var iconConstraints = composer.A()
                // No key is checked here, so the first stored value is kept on every later pass.
                if (iconConstraints == j_2.a.a()) {
                    iconConstraints = IconConstraints
                    composer.r(iconConstraints)
                }
                composer.O()
                IconKt.b(
                    icon,
                    null,
                    f(
                        iconModifier,
                        iconRef,
                        iconConstraints as (androidx.constraintlayout.compose.g_2) -> Unit,
                    ),
                    v0_2.a.a(composer, v0_2.b).i(),
                    composer,
                    48,
                    0,
                )
                composer.O()
            }
            // Kotlin's or does not short-circuit, so composer.C runs for both scope and channel on
            // every pass.
            val invalid = composer.C(scope) or composer.C(channel)
            var onCommit = composer.A()
            if (invalid || onCommit == j_2.a.a()) {
                onCommit = {
                    val updatedState = n0_2(scope.c().clone())
                    if (start.value != null && end.value != null) {
                        channel.l(updatedState)
                    } else {
                        start.value = updatedState
                        end.value = start.value
                    }
                }
                composer.r(onCommit)
            }
            // The same stored lambda is passed until scope or channel changes and a new one is
            // built.
            EffectsKt.j(onCommit as () -> Unit, composer, 0)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
