/*
 * Maps each menu ActionType to a MenuFragmentLauncher and routes a MenuAction to the launcher for
 * its type. The caller passes the action and a callback that swaps in the chosen fragment. The
 * launcher then applies its login check and arguments before invoking that callback.
 */
package home.menu

import android.content.Context
import androidx.fragment.app.Fragment
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.presentation.home.pro.HomeFragment
import br.com.velrerix.presentation.home.pro.HomeProBibleFragment
import br.com.velrerix.presentation.home.pro.HomeProContactUsFragment
import br.com.velrerix.presentation.home.pro.HomeProDiaryFragment
import br.com.velrerix.presentation.home.pro.HomeProDonationsFragment
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment
import br.com.velrerix.presentation.home.pro.HomeProInstitutionalPagesFragment
import br.com.velrerix.presentation.home.pro.HomeProLiveFragment
import br.com.velrerix.presentation.home.pro.HomeProNewsFragment
import br.com.velrerix.presentation.home.pro.HomeProPrayerFragment
import br.com.velrerix.presentation.home.pro.HomeProReadingPlanFragment
import br.com.velrerix.presentation.home.pro.HomeProSmallGroupsFragment
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeFragment
import br.com.velrerix.presentation.profile.ProfileFragment
import propheticroom.PropheticRoomFragment
import downloads.DownloadsFragment
import app.action.MenuAction

open class MenuActionRegistry {
    /**
     * Built once per registry instance: every fragment here is created eagerly when the registry
     * is constructed, and each launcher keeps that single instance, so the same Fragment object is
     * handed to replaceFragment on every dispatch of its action type. Entries that omit
     * requiresLogin use the default false; GROUPS is the only entry that sets it to true. The map
     * is open, so a subclass can supply its own table.
     */
    open val actionHandlers = hashMapOf(
        ActionType.EVENTS to MenuFragmentLauncher(HomeProEventsFragment()),
        ActionType.NEWS to MenuFragmentLauncher(HomeProNewsFragment.create()),
        ActionType.LIVES to MenuFragmentLauncher(HomeProLiveFragment.create()),
        ActionType.PRAYER_REQUEST to MenuFragmentLauncher(
            fragment = HomeProPrayerFragment.create(),
            requiresLogin = false
        ),
        ActionType.READINGS to MenuFragmentLauncher(
            fragment = HomeProReadingPlanFragment.create(),
        ),
        ActionType.AGENDA to MenuFragmentLauncher(
            fragment = HomeProDiaryFragment.newInstance(),
            requiresLogin = false
        ),
        ActionType.PREACHES to MenuFragmentLauncher(
            fragment = PreachHomeFragment.newInstance(),
        ),
        ActionType.BIBLE to MenuFragmentLauncher(
            fragment = HomeProBibleFragment.newInstance(),
            requiresLogin = false
        ),
        ActionType.HOME to MenuFragmentLauncher(
            fragment = HomeFragment.newInstance(),
            requiresLogin = false
        ),
        ActionType.DONATIONS to MenuFragmentLauncher(
            fragment = HomeProDonationsFragment.newInstance(),
            requiresLogin = false
        ),
        ActionType.MORE to MenuFragmentLauncher(
            fragment = ProfileFragment.newInstance(),
            requiresLogin = false
        ),
        ActionType.CONTACT to MenuFragmentLauncher(
            fragment = HomeProContactUsFragment.create(),
            requiresLogin = false
        ),
        ActionType.DOWNLOADS to MenuFragmentLauncher(
            fragment = DownloadsFragment.newInstance(),
            requiresLogin = false
        ),
        ActionType.GROUPS to MenuFragmentLauncher(
            fragment = HomeProSmallGroupsFragment.create(),
            requiresLogin = true,
        ),
        ActionType.INSTITUTIONAL_PAGES to MenuFragmentLauncher(
            fragment = HomeProInstitutionalPagesFragment.newInstance(),
            requiresLogin = false
        ),
        ActionType.PROPHETIC_ROOM to MenuFragmentLauncher(
            fragment = PropheticRoomFragment.newInstance(),
            requiresLogin = false
        )
    )

    fun dispatch(context: Context, action: MenuAction, replaceFragment: (Fragment) -> Unit) {
        // Lookup uses actionType alone. A type with no entry in the map throws
        // IllegalArgumentException instead of doing nothing, so a new ActionType without a
        // launcher fails at dispatch time.
        val launcher = actionHandlers[action.actionType]
            ?: throw IllegalArgumentException("MenuAction [$action] not implemented yet.")

        // actionArguments may be null; the launcher then attaches an empty bundle.
        launcher.navigate(context, replaceFragment, action.actionArguments)
    }
}
