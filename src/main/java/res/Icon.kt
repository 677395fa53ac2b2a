package res

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Material 3's Icon for the decompiled Java lambdas: its own JVM name is mangled (the tint is an
 * inline Color), so Java reaches it here, with the tint as the Color's packed value.
 */
@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = LocalContentColor.current.value.toLong()) =
    androidx.compose.material3.Icon(painter, contentDescription, modifier ?: Modifier, Color(tint.toULong()))

/** The theme's icon tint as the Java lambdas pass it to [Icon]: the Color's packed value. */
@Composable
fun iconTint(): Long = theme.AppTheme.colors.iconTint.value.toLong()
