/*
 * Connects the app palette to Compose: a composition local holds an ICColors, a composable getter
 * builds one from Android color resources, and a mapping turns ICColors into a Material3
 * ColorScheme. The local's fallback sets every color to Color.Unspecified, so readers get real
 * colors only below a provider that supplies ICWhitelabelColors or another ICColors. withAlpha
 * stands alone and uses none of this.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import uids.R

/**
 * The factory runs only when no provider is present above the reader.
 */
private val LocalICColors = compositionLocalOf { defaultICColors() }

private fun defaultICColors(): ICColors {
    return ICColors(
        background = Color.Unspecified,
        surface = Color.Unspecified,
        onSurface = Color.Unspecified,
        onVariable = Color.Unspecified,
        neutral = Color.Unspecified,
        border = Color.Unspecified,
        disable = Color.Unspecified,
        accent = Color.Unspecified,
        onAccent = Color.Unspecified,
        accentVariant = Color.Unspecified,
        onAccentVariant = Color.Unspecified,
        error = Color.Unspecified,
        warning = Color.Unspecified,
        success = Color.Unspecified,
        info = Color.Unspecified,
    )
}

/**
 * Replaces alpha instead of scaling it: a color at alpha 0.8 comes back at 0.5 with the default.
 */
fun withAlpha(
    color: Color,
    alpha: Float = 0.5f,
): Color = color.copy(alpha = alpha)

val ICWhitelabelColors: ICColors
    @Composable
    get() {
        return ICColors(
            background = colorResource(R.color.background),
            surface = colorResource(R.color.surface),
            onSurface = colorResource(R.color.on_surface),
            onVariable = colorResource(R.color.on_variable),
            neutral = colorResource(R.color.neutral),
            border = colorResource(R.color.border),
            disable = colorResource(R.color.disable),
            accent = colorResource(R.color.secondary),
            onAccent = colorResource(R.color.on_secondary),
            accentVariant = colorResource(R.color.secondary_variant),
            onAccentVariant = colorResource(R.color.on_secondary_variant),
            error = colorResource(R.color.error),
            warning = colorResource(R.color.warning),
            success = colorResource(R.color.success),
            info = colorResource(R.color.info),
        )
    }

/**
 * Public read-only handle to the private local, so callers can provide and read it without
 * reassigning it.
 */
val localICColors: ProvidableCompositionLocal<ICColors>
    get() {
        return LocalICColors
    }

/**
 * Arguments are positional, so their order must follow the ColorScheme constructor's parameters,
 * and swapping two lines recolors components without any error. Every accent role gets the same
 * accent and onAccent. neutral, accentVariant, onAccentVariant, warning, success and info are not
 * passed to the scheme.
 */
fun ICColors.toColorScheme() =
    ColorScheme(
        accent,
        onAccent,
        surface,
        accent,
        onAccent,
        accent,
        onAccent,
        surface,
        accent,
        accent,
        onAccent,
        surface,
        accent,
        background,
        onSurface,
        surface,
        onSurface,
        background,
        onVariable,
        surface,
        onSurface,
        surface,
        error,
        onVariable,
        surface,
        surface,
        border,
        onVariable,
        disable,
        // The surface containers (bright, container, high, highest, low, lowest, dim): sheets, menus
        surface,
        surface,
        surface,
        surface,
        surface,
        surface,
        surface,
    )
