/*
 * Draws a full-width 8 dp linear bar in the theme's success colour over a border-coloured track.
 */
package progress

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** A bar filled to [progress], a fraction from 0 to 1. */
@Composable
fun ICProgressBar(progress: Float) {
    // Progress goes in as a lambda, read when the bar draws, so 0.25 fills a quarter.
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier.fillMaxWidth().height(8.dp),
        color = AppTheme.colors.success,
        trackColor = AppTheme.colors.border,
    )
}
