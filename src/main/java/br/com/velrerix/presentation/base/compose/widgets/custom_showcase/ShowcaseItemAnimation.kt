/*
 * Suspends the caller for a delay derived from index, then animates the given value to 1 with the
 * supplied spec, returning only once that animation ends.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_showcase

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationSpec
import kotlinx.coroutines.delay

internal suspend fun animateItemAfterDelay(
    index: Int,
    animatable: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
) {
    delay(index + 1_000L)

    animatable.animateTo(1F, animationSpec)
}
