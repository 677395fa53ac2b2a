package topbar

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color

/** An action of the top bar on a round background; a disabled one is dimmed. */
@Composable
fun TopBarAction(backgroundColor: Color, enabled: Boolean, content: @Composable () -> Unit) {
    Surface(modifier = Modifier.alpha(if (enabled) 1f else 0.4f), shape = CircleShape, color = backgroundColor, content = content)
}
