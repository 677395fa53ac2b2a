package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

@Suppress("ktlint:standard:function-naming")
class TestimonyViewContainerLambda(
    val measurer: Measurer,
    val measurables: List<Measurable>,
    val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Every placement pass forwards the list and map captured at construction, unchanged.
        measurer.q(scope, measurables, placeableMap)
    }
}
