/*
 * Snaps the value to 0.6 and then eases it to 1.0 over 500 ms, so every call replays the same
 * growth from 0.6 whatever value it held before.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_showcase

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun animateOuter(outerAnimatable: Animatable<Float, AnimationVector1D>) {
    outerAnimatable.snapTo(0.6F)

    outerAnimatable.animateTo(1.0F, tween(500, easing = FastOutSlowInEasing))
}
