package dialog

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import br.com.velrerix.R
import br.com.velrerix.presentation.user.login.LoginActivity

/** The app's dialogs by id; the caller shows them. */
object DialogFactory {
    const val LOGIN = 1000

    fun create(activity: Activity, id: Int): Dialog = when (id) {
        // A guest asked to sign in: Entrar opens login, which comes back to the screen.
        LOGIN -> AlertDialog.Builder(activity)
            .setTitle(R.string.login_dialog_title)
            .setMessage(R.string.login_dialog_message)
            .setPositiveButton(R.string.login_enter) { _, _ -> LoginActivity.startLogin(activity, LOGIN) }
            .setNegativeButton(R.string.login_dialog_not_now, null)
            .create()
        else -> throw IllegalArgumentException("no dialog $id")
    }
}
