package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** [content] with a small dot of [color] on its top end corner while [visible]. */
@Composable
fun BadgeDot(color: Color, visible: Boolean, content: @Composable () -> Unit) {
    Box {
        content()
        if (visible) {
            Box(Modifier.align(Alignment.TopEnd).padding(6.dp).size(8.dp).background(color, CircleShape))
        }
    }
}
