package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import theme.AppTheme

/** A grey block standing in for content that is still loading. */
@Composable
fun SkeletonBox(modifier: Modifier = Modifier, shape: Shape = AppTheme.shapes.small) {
    Box(modifier = modifier.background(AppTheme.colors.placeholderBackground, shape))
}

/** A block of [color] standing in for content that is still loading. */
@Composable
fun SkeletonBox(modifier: Modifier, color: Color) {
    Box(modifier = modifier.background(color, AppTheme.shapes.small))
}
