package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.d0_2

class DatePickerMeasureLambda(
    private val measurer: d0_2,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>,
) : Function1<d1_2.a_2, Unit> {
    override fun invoke(a_: d1_2.a_2) {
        // Placement is handed entirely to measurer.q with the measurables and placeableMap
        // captured at construction.
        return measurer.q(a_, measurables, placeableMap)
    }
}
