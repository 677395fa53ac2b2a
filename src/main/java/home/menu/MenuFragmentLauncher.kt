/*
 * Holds one fragment and shows it through a caller-supplied callback, first showing a login dialog
 * and stopping when login is required and no session exists.
 */
package home.menu

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import dialog.DialogFactory
import session.SessionHolder
import app.action.MenuActionArgument

class MenuFragmentLauncher(
    private val fragment: Fragment,
    private val requiresLogin: Boolean = false,
) {
    fun navigate(context: Context, replaceFragment: (Fragment) -> Unit, arguments: List<MenuActionArgument>?) {
        if (requiresLogin) {
            val session = SessionHolder.getInstance().session

            if (session == null) {
                // The context is cast to Activity, so callers must pass an Activity here.
                DialogFactory.create(
                    context as Activity,
                    DialogFactory.LOGIN,
                ).show()

                return
            }
        }

        // Each call builds a fresh bundle that replaces earlier arguments, keyed by each argument
        // type's toString.
        val bundle = bundleOf()

        arguments?.forEach {
            bundle.putString(it.type.toString(), it.value)
        }

        fragment.arguments = bundle

        replaceFragment(fragment)
    }
}
