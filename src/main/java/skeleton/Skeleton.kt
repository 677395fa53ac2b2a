package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import theme.AppTheme

/** A placeholder block of a content still loading. */
@Composable
fun Skeleton(modifier: Modifier, shape: Shape) = Box(modifier.background(AppTheme.colors.placeholderBackground, shape))
