package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A question with two answers: the default one (positive) and the primary one (negative); the caller shows it. */
object ConfirmDialog {
    fun show(
        context: Context,
        title: String,
        message: String,
        primaryButtonListener: (DialogInterface, Int) -> Unit,
        primaryButtonText: String,
        defaultButtonListener: (DialogInterface, Int) -> Unit,
        defaultButtonText: String,
    ): Dialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(primaryButtonText, primaryButtonListener)
            .setPositiveButton(defaultButtonText, defaultButtonListener)
            .create()
}
