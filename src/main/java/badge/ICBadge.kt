package badge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** [content] with a small dot at its top end while [visible]. */
@Composable
fun ICBadge(visible: Boolean, content: @Composable () -> Unit) {
    Box {
        content()
        if (visible) {
            Box(Modifier.align(Alignment.TopEnd).padding(8.dp).size(8.dp).background(AppTheme.colors.badge, CircleShape).testTag("badge"))
        }
    }
}
