package util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object DialogUtils {
    /** A dialog that shows the message with one button. */
    fun createMessageDialog(
        context: Context,
        message: String,
        onButtonClick: DialogInterface.OnClickListener,
        buttonText: String,
    ): AlertDialog = AlertDialog.Builder(context).setMessage(message).setPositiveButton(buttonText, onButtonClick).create()

    /** A dialog with a title, the message and one button. */
    fun createAlert(
        context: Context,
        title: String,
        message: String,
        onButtonClick: DialogInterface.OnClickListener,
        buttonText: String,
    ): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(buttonText, onButtonClick).create()
}
