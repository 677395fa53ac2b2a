/*
 * Offers the same spinner-with-text dialog in two forms: a Compose one switched by a flag and a
 * classic Dialog subclass assembled by a builder. The Compose form cannot be closed by the user,
 * while the view form is cancelable unless the builder turns that off. The builder only collects
 * settings; build() hands them to the private constructor, whose init lays out the views.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog as ComposeDialog
import androidx.compose.ui.window.DialogProperties
import theme.AppTheme

/** A progress dialog that cannot be dismissed, shown while [show] is true. */
@Composable
fun LoadingDialog(show: Boolean, text: String) {
    if (!show) return
    // The empty onDismissRequest and both dismiss flags set to false mean only the caller, by
    // passing show = false, removes it.
    ComposeDialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        Surface(shape = AppTheme.shapes.medium, color = AppTheme.colors.surface) {
            Column(modifier = Modifier.padding(AppTheme.spacing.medium), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = AppTheme.colors.primary)
                // A blank text adds no label, so the spinner stands alone.
                if (text.isNotBlank()) Text(text = text, modifier = Modifier.padding(top = AppTheme.spacing.small))
            }
        }
    }
}

/** The view-based progress dialog, made with [Builder]. */
class LoadingDialog private constructor(context: Context, title: String, message: String, cancelable: Boolean) :
    Dialog(context) {
    init {
        setCancelable(cancelable)
        setContentView(
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // Converts 24 dp into pixels; at density 2.0 that is 48 px on every side.
                val padding = (24 * context.resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                addView(ProgressBar(context))
                addView(TextView(context).apply { text = title })
                // The title view is always added, even when empty, but a blank message adds no
                // second line.
                if (message.isNotBlank()) addView(TextView(context).apply { text = message })
            },
        )
    }

    class Builder(private val context: Context) {
        /**
         * With these defaults, build() with no setters gives a cancelable spinner over an empty
         * title line.
         */
        private var cancelable = true
        private var title = ""
        private var message = ""

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * Sets both texts together, so a later call with an empty message clears an earlier one.
         */
        fun setTitle(title: String, message: String) = apply {
            this.title = title
            this.message = message
        }

        fun build() = LoadingDialog(context, title, message, cancelable)
    }
}
