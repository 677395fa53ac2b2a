/*
 * Holds fifteen named Colors in a plain class, not a data class, with hand-written equals,
 * hashCode and toString that each cover all fifteen fields. Because equality goes field by field,
 * two palettes built from the same colors compare equal even when they are separate instances.
 * equals and hashCode read the fields in the same order, which keeps them consistent.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * No parameter has a default, so every caller must pass all fifteen colors. A new field must also
 * be added by hand to equals, hashCode and toString.
 */
class ICColors(val background: Color, val surface: Color, val onSurface: Color, val onVariable: Color, val neutral: Color, val border: Color, val disable: Color, val accent: Color, val onAccent: Color, val accentVariant: Color, val onAccentVariant: Color, val error: Color, val warning: Color, val success: Color, val info: Color) {
    /**
     * Returns true at once for the same instance, otherwise false at the first field that differs,
     * checked in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ICColors) return false

        if (background != other.background) return false
        if (surface != other.surface) return false
        if (onSurface != other.onSurface) return false
        if (onVariable != other.onVariable) return false
        if (neutral != other.neutral) return false
        if (border != other.border) return false
        if (disable != other.disable) return false
        if (accent != other.accent) return false
        if (onAccent != other.onAccent) return false
        if (accentVariant != other.accentVariant) return false
        if (onAccentVariant != other.onAccentVariant) return false
        if (error != other.error) return false
        if (warning != other.warning) return false
        if (success != other.success) return false
        if (info != other.info) return false

        return true
    }

    /**
     * Folds each field's hash with a multiplier of 31, in the same order equals uses, so equal
     * palettes get equal hashes. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = background.hashCode()
        result = 31 * result + surface.hashCode()
        result = 31 * result + onSurface.hashCode()
        result = 31 * result + onVariable.hashCode()
        result = 31 * result + neutral.hashCode()
        result = 31 * result + border.hashCode()
        result = 31 * result + disable.hashCode()
        result = 31 * result + accent.hashCode()
        result = 31 * result + onAccent.hashCode()
        result = 31 * result + accentVariant.hashCode()
        result = 31 * result + onAccentVariant.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + warning.hashCode()
        result = 31 * result + success.hashCode()
        result = 31 * result + info.hashCode()
        return result
    }

    /**
     * Prints every field as name=value in declaration order, with each Color shown through its own
     * toString.
     */
    override fun toString(): String =
        "ICColors(" +
                "background=${background}, " +
                "surface=${surface}, " +
                "onSurface=${onSurface}, " +
                "onVariable=${onVariable}, " +
                "neutral=${neutral}, " +
                "border=${border}, " +
                "disable=${disable}, " +
                "accent=${accent}, " +
                "onAccent=${onAccent}, " +
                "accentVariant=${accentVariant}, " +
                "onAccentVariant=${onAccentVariant}, " +
                "error=${error}, " +
                "warning=${warning}, " +
                "success=${success}, " +
                "info=${info}" +
                ")"
}
