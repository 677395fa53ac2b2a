@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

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
        // Every placement pass forwards the list captured at construction, unchanged; the measurer
        // keeps the placeables itself.
        with(measurer) { scope.performLayout(measurables) }
    }
}
