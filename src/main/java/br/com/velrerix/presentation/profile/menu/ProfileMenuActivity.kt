/*
 * Shows the profile fragment in an activity of its own and maps profile menu actions to screens.
 * ProfileMenuActivity builds its layout in code and adds ProfileFragment to it.
 * openProfileMenuItem dispatches on the action's type: it wraps the account screens, logout and
 * groups in executeWhenLogged, opens URLs from the session's sub-group, and hands every other type
 * to MenuActionNavigator.
 */
package br.com.velrerix.presentation.profile.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.action.MenuAction
import app.action.MenuActionNavigator
import br.com.velrerix.R
import br.com.velrerix.VelreRixApp
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.presentation.base.extensions.executeWhenLogged
import br.com.velrerix.presentation.cell.CellActivity
import br.com.velrerix.presentation.profile.ProfileFragment
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileActivity
import br.com.velrerix.presentation.profile.flow.ProfileFlowActivity
import br.com.velrerix.presentation.settings.change_email.ChangeEmailActivity
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import session.SessionHolder

/** The profile menu on a screen of its own (from the home header): the profile tab's fragment. */
class ProfileMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is a single FrameLayout built in code; its id comes from resources so the
        // fragment transaction can target it.
        setContentView(FrameLayout(this).apply { id = R.id.profile_menu_container })
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns.
            supportFragmentManager.beginTransaction().add(R.id.profile_menu_container, ProfileFragment.newInstance()).commitNow()
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ProfileMenuActivity::class.java))
    }
}

/**
 * Opens what a profile menu item names: the account's screens (signed-in users only), the church's
 * website or bonus page, cells, groups, a site or an event; Log out ends the session and calls
 * [onLoggedOut].
 */
fun FragmentActivity.openProfileMenuItem(action: MenuAction, onLoggedOut: () -> Unit) {
    // Read once up front; only WEBSITE and BONUS use it.
    val subGroup = SessionHolder.getInstance().subGroup
    when (action.actionType) {
        // The account screens, logout and groups go through executeWhenLogged; website, bonus and
        // cells do not.
        ActionType.PROFILE -> executeWhenLogged { ConfirmProfileActivity.start(this) }
        ActionType.PROFILE_FLOW -> executeWhenLogged { ProfileFlowActivity.start(this) }
        ActionType.CHANGE_EMAIL -> executeWhenLogged { ChangeEmailActivity.start(this) }
        ActionType.DELETE_ACCOUNT -> executeWhenLogged { DeleteAccountActivity.start(this) }
        ActionType.LOGOUT -> executeWhenLogged {
            // The session ends before the toast is shown and before onLoggedOut runs.
            VelreRixApp.logoutUser()
            showShortToast(getString(R.string.profile_logged_out))
            onLoggedOut()
        }
        ActionType.WEBSITE -> browse(subGroup.websiteUrl)
        ActionType.BONUS -> browse(subGroup.bonusUrl)
        ActionType.CELLS -> startActivity(Intent(this, CellActivity::class.java))
        ActionType.GROUPS -> executeWhenLogged { startActivity(Intent(this, SmallGroupsActivity::class.java)) }
        else -> MenuActionNavigator().handleButtonClick(action, this, ::startActivity)
    }
}

private fun Activity.browse(url: String?) {
    // A null or blank URL does nothing: no screen opens and no message is shown.
    if (!url.isNullOrBlank()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
