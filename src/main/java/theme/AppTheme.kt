/*
 * Defines the app's design tokens and the theme wrapper that installs them. The AppTheme
 * composable provides the white-label palette through localICColors and builds the Material 3
 * color scheme from it. AppTheme.colors reads that local during composition. Typography, spacing
 * and shapes are fixed objects reached through several alias properties.
 */
package theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.compose.KoinContext

/**
 * The app's design tokens. Colors come from the church's white-label palette (ICColors); the
 * other groups are fixed. Several names reach the same group (spacing, dimensions, dimens,
 * spacers; shapes, shape; typography, type, textStyle).
 */
object AppTheme {
    val colors: AppColors
        /**
         * A new AppColors is built on each read from the palette set by the nearest localICColors
         * provider.
         */
        @Composable @ReadOnlyComposable get() = AppColors(localICColors.current)

    val colorScheme: AppColors
        @Composable @ReadOnlyComposable get() = colors

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = AppTypography

    val type get() = AppTypography
    val textStyle get() = AppTypography
    val spacing get() = AppSpacing
    val dimensions get() = AppSpacing
    val dimens get() = AppSpacing
    val spacers get() = AppSpacing
    val shapes get() = AppShapes
    val shape get() = AppShapes
}

/**
 * Wraps content in the white-label palette and its Material 3 color scheme, with the app's
 * current Koin for the screens' view models.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // One palette object feeds both the composition local and the Material scheme, so
    // AppTheme.colors and MaterialTheme colors agree.
    val colors = ICWhitelabelColors
    KoinContext {
        CompositionLocalProvider(localICColors provides colors) {
            MaterialTheme(colorScheme = colors.toColorScheme(), content = content)
        }
    }
}

/**
 * Maps palette roles to the names screens use. Many names share one palette color, so changing
 * palette.border moves border, divider and outline together.
 */
class AppColors(palette: ICColors) {
    val primary = palette.accent
    val onPrimary = palette.onAccent
    val secondary = palette.accentVariant
    val onSecondary = palette.onAccentVariant
    val background = palette.background
    val surface = palette.surface
    val onSurface = palette.onSurface
    val neutral = palette.neutral
    val border = palette.border
    val divider = palette.border
    val outline = palette.border
    val disabled = palette.disable
    val error = palette.error
    val red = palette.error
    val badge = palette.error
    val warning = palette.warning
    val success = palette.success
    val response = palette.success
    val info = palette.info
    val text = palette.onSurface
    val textPrimary = palette.onSurface
    val primaryText = palette.onSurface
    val textSecondary = palette.onVariable
    val secondaryText = palette.onVariable
    val contentSecondary = palette.onVariable
    val icon = palette.onVariable
    val iconTint = palette.onVariable
    val placeholderBackground = palette.disable
    val placeholderIcon = palette.neutral
    val imageBackground = palette.neutral
    val clickableResting = palette.neutral
    val highlight = palette.accent
    val statusBar = palette.accent
    val onStatus = palette.onAccent
    /**
     * sand is the only color not taken from the palette, so it stays the same whatever palette is
     * used.
     */
    val sand = Color(0xFFE9DFC8)
}

/** One size ramp of a text role. */
class TextStyles(size: Int) {
    val small = TextStyle(fontSize = (size - 2).sp)
    val regular = TextStyle(fontSize = size.sp)
    val style = regular
    val medium = TextStyle(fontSize = size.sp, fontWeight = FontWeight.Medium)
    val bold = TextStyle(fontSize = size.sp, fontWeight = FontWeight.Bold)
    val large = TextStyle(fontSize = (size + 4).sp, fontWeight = FontWeight.SemiBold)
}

/**
 * Base sizes per role. m and l are aliases of body and title, and titleMedium is the 18sp medium
 * style of title.
 */
object AppTypography {
    val caption = TextStyles(12)
    val label = TextStyles(13)
    val body = TextStyles(15)
    val title = TextStyles(18)
    val m = body
    val l = title
    val titleMedium = title.medium
}

/**
 * Aliases hold separate values: sm and small are both 8dp, and medium, spacing2, normal and
 * paddingNormal are all 16dp. Changing one leaves the others unchanged.
 */
object AppSpacing {
    val tiny = 2.dp
    val spaceTiny = 2.dp
    val extraSmall = 4.dp
    val spaceExtraSmall = 4.dp
    val sm = 8.dp
    val small = 8.dp
    val strokeWidth = 1.dp
    val spacing = 12.dp
    val medium = 16.dp
    val spacing2 = 16.dp
    val normal = 16.dp
    val paddingNormal = 16.dp
    val double = 32.dp
    val doubleAndHalf = 40.dp
    val size = 48.dp
    val rowHeight = 56.dp
}

/**
 * rounded, roundedCorner and imageShape are the same 8dp instance as medium, and circle and full
 * are both CircleShape.
 */
object AppShapes {
    val small = RoundedCornerShape(4.dp)
    val medium = RoundedCornerShape(8.dp)
    val rounded = medium
    val roundedCorner = medium
    val imageShape = medium
    val large = RoundedCornerShape(16.dp)
    val circle = CircleShape
    val full = CircleShape
}
