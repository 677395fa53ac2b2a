@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class DatePickerMeasureLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<*, *>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Placement is handed entirely to measurer.performLayout with the measurables captured at
        // construction; in constraintlayout-compose 1.1.1 the measurer keeps its own placeables,
        // so placeableMap is not passed.
        return with(measurer) { placementScope.performLayout(measurables) }
    }
}
