package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.ui.layout.d1_2
import androidx.constraintlayout.compose.d0_2

/**
 * Placement is delegated entirely to measurer.q with the given measurables and placeable map.
 */
class ConstraintMeasureBlock(
    private val measurer: d0_2,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>
): (d1_2.a_2) -> Unit {
    override fun invoke(placementScope: d1_2.a_2) {
        measurer.q(placementScope, measurables, placeableMap)
    }
}
