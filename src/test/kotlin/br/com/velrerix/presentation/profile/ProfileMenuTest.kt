/*
 * Checks the profile menu and the two pieces behind it: the menu-item URL filter and the cached
 * subgroup loader. The screen test signs in, checks which labels appear, opens the change-email
 * screen and logs out. The filter test saves a different subgroup before each run, because the
 * filter result depends on the saved subgroup. The cache test edits the backend and the stored
 * timestamp between loads to show when the loader reuses the cached subgroup and when it fetches
 * again.
 */
package br.com.velrerix.presentation.profile

import app.action.MenuAction
import app.events.LoadSubgroupEvent
import app.subgroup.SubgroupCacheLoader
import app.util.PreferencesStore
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.domain.usecase.home.menu.MenuItemUrlFilterProcessor
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.SubGroup
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import br.com.velrerix.presentation.settings.change_email.ChangeEmailActivity
import home.menu.MenuItem
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.PreferencesHolder
import session.SessionHolder

@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest : ComposeScreenTest() {
    @Test
    fun theProfileMenuShowsTheChurchsNamesHidesTheBonusWithoutUrlAndOpensItsScreens() {
        SessionHolder.getInstance().run {
            putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
            setPerson(BasicUserPerson(id = 1, fullName = "Ana Souza"))
        }
        val controller = Robolectric.buildActivity(ProfileMenuActivity::class.java).setup()
        val screen = controller.get()
        // The menu must show the singular "Célula" and hide both "Bônus" and the plural "Células",
        // so labels and visibility depend on the loaded subgroup rather than on a fixed list.
        screen.await { shows("Célula") && shows("Grupos de crescimento") && shows("Site da igreja") }
        assertTrue(screen.shows("Ana Souza"))
        assertFalse(screen.shows("Bônus") || screen.shows("Células"))

        screen.tap("Alterar e-mail")
        assertEquals(ChangeEmailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Scrolling to index 7 brings the logout item into view; "Sair" is not expected to be on
        // screen before that.
        screen.scrollTo(7)
        screen.await { shows("Sair") }
        screen.tap("Sair")
        screen.await { shows("Visitante") }
        // Logging out shows the visitor label and also clears the stored session.
        assertEquals(null, SessionHolder.getInstance().session)
        controller.pause().stop().destroy()
    }

    @Test
    fun websiteAndBonusItemsAreHiddenOnlyWithoutTheirUrl() = runBlocking {
        // Each item's title is its action type's name, so the filtered titles can be compared
        // directly with type names.
        fun item(type: ActionType) = MenuItem(MenuAction(type), type.name, 0)
        val items = listOf(item(ActionType.WEBSITE), item(ActionType.BONUS), item(ActionType.CELLS))
        // A blank `bonusUrl` of one space counts as missing, just like an absent one, while
        // `CELLS` has no URL rule and stays in every case.
        val cases = mapOf(
            SubGroup(websiteUrl = "https://a", bonusUrl = "https://b") to listOf("WEBSITE", "BONUS", "CELLS"),
            SubGroup(websiteUrl = "https://a", bonusUrl = " ") to listOf("WEBSITE", "CELLS"),
            SubGroup() to listOf("CELLS"),
        )
        cases.forEach { (subGroup, shown) ->
            PreferencesStore.getInstance().saveSubgroup(subGroup)
            assertEquals(shown, MenuItemUrlFilterProcessor().process(items).map { it.title })
        }
    }

    @Test
    fun theSubGroupIsCachedWithItsStampAndFetchedAgainAfterTwoHours() {
        var initialized = 0
        // The lambda counts how many times the loader calls it; the final assertion expects one
        // call for each of the three loads.
        val loader = SubgroupCacheLoader { initialized++ }
        val store = PreferencesStore.getInstance()
        val before = System.currentTimeMillis()
        loader.onEventAsync(LoadSubgroupEvent())
        assertEquals("Igreja Velrerix Centro", store.getSubgroup()!!.name)
        // The stored timestamp is at least the time taken before the first load, so the load
        // writes a fresh stamp.
        assertTrue(store.getLong("PREFERENCES_SUBGROUP_LAST_TIME_CACHE") >= before)

        val backend = backendRule.backend
        // Renames the backend subgroup; because the stamp is recent, the next load must keep the
        // cached name and not fetch.
        backend.save("subgroup", backend.items("subgroup").map { JsonObject(it + ("name" to JsonPrimitive("Igreja Nova"))) })
        loader.onEventAsync(LoadSubgroupEvent())
        assertEquals("Igreja Velrerix Centro", store.getSubgroup()!!.name)

        // 3 * 3_600_000 ms is 10,800,000 ms, three hours before the first load, which is past the
        // two-hour window, so the next load fetches "Igreja Nova".
        PreferencesHolder.get().putString("PREFERENCES_SUBGROUP_LAST_TIME_CACHE", (before - 3 * 3_600_000L).toString())
        loader.onEventAsync(LoadSubgroupEvent())
        assertEquals("Igreja Nova", store.getSubgroup()!!.name)
        assertEquals(3, initialized)
    }
}
