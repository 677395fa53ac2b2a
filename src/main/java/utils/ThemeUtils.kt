/*
 * Loads a drawable resource and tints it with a colour resource, giving null when the drawable
 * cannot be loaded.
 */
package utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ThemeUtils {
    /** The drawable tinted with the colour resource. */
    fun getTintedDrawable(context: Context, drawableId: Int, colorId: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableId)?.mutate()?.also {
            // The drawable was mutated first, so this tint stays off other drawables that share
            // the resource's state.
            DrawableCompat.setTint(it, ContextCompat.getColor(context, colorId))
        }
}
