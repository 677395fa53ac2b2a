/*
 * Shows a string resource as a short snackbar on the given view; the context is used only to
 * resolve the text.
 */
package snackbar

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {
    fun show(context: Context, view: View, @StringRes message: Int) {
        Snackbar.make(view, context.getString(message), Snackbar.LENGTH_SHORT).show()
    }
}
