package label

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** How a label is painted: light text on a dark fill, or dark text on a light one. */
enum class LabelStyle { DARK, LIGHT }

/** A small pill with [label], its text in [color] and a [borderColor] edge. */
@Composable
fun DSLabel(modifier: Modifier = Modifier, style: LabelStyle, label: String, color: Color, borderColor: Color) {
    val fill = if (style == LabelStyle.DARK) color else Color.White
    val text = if (style == LabelStyle.DARK) Color.White else color
    Text(
        label,
        modifier = modifier.border(AppTheme.spacing.strokeWidth, borderColor, AppTheme.shapes.small)
            .background(fill, AppTheme.shapes.small).padding(horizontal = AppTheme.spacing.small, vertical = AppTheme.spacing.extraSmall),
        color = text,
        style = AppTheme.typography.label.bold,
    )
}
