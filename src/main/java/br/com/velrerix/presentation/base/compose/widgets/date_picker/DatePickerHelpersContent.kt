package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.material.v0_2
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.j_2
import androidx.compose.runtime.ComposerKt
import androidx.constraintlayout.compose.ConstraintLayoutScope

import z.g_2

import z0.i_2

class DatePickerHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val datePicked: String?,
) : Function2<j_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j_2, changed: Int) {
        // This is the negation of the skip test: the body runs unless the low two bits are 0b10
        // and composer.i() is true.
        if ((changed and 0b11) != 0b10 || !composer.i()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)")
            }
            contentTracker.value = Unit
            // Read before the body runs, so a change made while composing can be detected
            // afterwards.
            val currentHelpersHashCode = scope.d()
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
                // Rebuilt only when iconRef changes or nothing is stored yet; otherwise the stored
                // lambda is reused.
                if (iconRefChanged || textConstraints == j_2.a.a()) {
                    textConstraints = AnchorConstraints(iconRef)
                    composer.r(textConstraints)
                }
                composer.O()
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
                val iconModifier = SizeKt.v(androidx.compose.ui.l_2.s, i_2.h(20F), i_2.h(20F))
                composer.V(1849434622)
                var iconConstraints = composer.A()
                // No key is checked, so the first stored value stays for every later pass.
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
            // onHelpersChanged is scheduled only when scope.d() differs from the value read before
            // the body ran.
            if (scope.d() != currentHelpersHashCode) {
                EffectsKt.j(onHelpersChanged, composer, 6)
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.J()
        }
    }
}
