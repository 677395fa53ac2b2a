package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.ui.semantics.t_2
import androidx.constraintlayout.compose.d0_2
import androidx.constraintlayout.compose.r0_2

class DatePickerSemanticsLambda(private val measurer: d0_2) : Function1<t_2, Unit> {
    override fun invoke(t_: t_2) {
        // Semantics for t_ are delegated entirely to r0_2.a with the captured measurer.
        return r0_2.a(t_, measurer)
    }
}
