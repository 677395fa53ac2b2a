package animation

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** Fades the content from one alpha to another and back, each way in durationMillis. */
@Composable
fun BlinkingAnimation(from: Float, to: Float, durationMillis: Int, content: @Composable () -> Unit) {
    val alpha by rememberInfiniteTransition(label = "blink").animateFloat(
        initialValue = from,
        targetValue = to,
        animationSpec = infiniteRepeatable(tween(durationMillis), RepeatMode.Reverse),
        label = "alpha",
    )
    Box(Modifier.alpha(alpha)) { content() }
}
