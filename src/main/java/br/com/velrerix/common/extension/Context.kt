/*
 * Context helpers for user feedback and lookups. The toast variants all funnel into showToast,
 * which shows a custom toast layout or falls back to a dialog. getActivity and findActivity walk
 * the ContextWrapper chain to reach the hosting Activity, and areNotificationsEnabled checks the
 * runtime notification permission.
 */
package br.com.velrerix.common.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import br.com.velrerix.R
import util.DialogUtils

/**
 * The toast is placed by gravity with zero offsets, and its default view is replaced by an
 * inflated TextView that carries the message.
 */
fun Context.showToast(message: String, duration: Int, gravity: Int = Gravity.CENTER) {
    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
        val toast = Toast.makeText(this, message, duration)
        toast.setGravity(gravity, 0, 0)

        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent; the cast requires the layout's root to be a TextView.
        val view = inflater.inflate(R.layout.view_toast_default, null) as TextView
        view.text = message
        toast.view = view

        toast.show()
    } else {
        // Falls back to a dialog when notifications are disabled
        DialogUtils.createMessageDialog(this, message, ::dismissDialog, getString(R.string.label_ok)).show()
    }
}

/**
 * Click listener for the fallback dialog; the button index is ignored, and a null dialog is a
 * no-op.
 */
fun dismissDialog(di: DialogInterface?, i: Int) {
    di?.dismiss()
}

fun Context.showShortToast(text: String) = showToast(text, Toast.LENGTH_SHORT)

fun Context.showShortToastAtBottom(text: String) = showToast(text, Toast.LENGTH_SHORT, Gravity.BOTTOM)

fun Context.showLongToast(text: String) = showToast(text, Toast.LENGTH_LONG)

fun Context.showMessage(text: String) = showLongToast(text)

/**
 * Both this function and the extension compile to a static method taking a Context and a String,
 * so the distinct JVM name avoids the signature clash.
 */
@JvmName("showLongToastIn")
fun showLongToast(context: Context, text: String) = context.showLongToast(text)

fun Context.showLongToastAtBottom(text: String) = showToast(text, Toast.LENGTH_LONG, Gravity.BOTTOM)

/**
 * Unwraps baseContext until an Activity is found; unlike findActivity, it throws
 * IllegalStateException when the chain ends without one.
 */
fun Context.getActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }

        context = context.baseContext
    }

    throw IllegalStateException("no activity")
}

fun Context.areNotificationsEnabled(): Boolean {
    // Below Android 13 posting notifications is not a runtime permission, so it counts as granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        return true
    }

    val permission = Manifest.permission.POST_NOTIFICATIONS

    return ContextCompat.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED
}

/** The activity behind this context, or null when there is none. */
fun Context.findActivity(): Activity? = generateSequence(this) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as? Activity
