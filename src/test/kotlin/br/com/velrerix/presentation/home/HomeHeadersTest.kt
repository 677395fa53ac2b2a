/*
 * Tests the home headers and the church picker. The PRO header has a greeting, a profile button, a
 * feeling prompt and a church switch. The starter header has a drawer button and menu tiles, and
 * both headers share the unread badge. Tests sign in by writing a token, a person and a church
 * into the session singleton before showing content. Controls are found through semantics test
 * tags, through texts, or, for icon buttons, as the clickable node carrying neither. Navigation is
 * checked through the next started activity the shadow records.
 */
package br.com.velrerix.presentation.home

import android.app.Activity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.fragment.app.FragmentActivity
import theme.AppTheme
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.action.MenuAction
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.TertiaryGroup
import br.com.velrerix.nodes
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.feeling.pages.FeelingDialog
import br.com.velrerix.presentation.home.components.header.pro.ICHomeProHeader
import br.com.velrerix.presentation.home.components.header.starter.ICHomeStarterHeader
import br.com.velrerix.presentation.home.components.header.starter.ICHomeStarterMenu
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import br.com.velrerix.presentation.tertiarygroup.ChooseTertiaryGroupActivity
import br.com.velrerix.showContent
import home.menu.MenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionHolder
import viewstate.ViewState

@RunWith(RobolectricTestRunner::class)
class HomeHeadersTest : ComposeScreenTest() {
    /**
     * Read on every access, so each use sees the current session singleton.
     */
    private val session get() = SessionHolder.getInstance()

    /**
     * Class name of the next started activity, consuming it; null when none was started.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * Throws if no node has the tag or if the tagged node has no click action.
     */
    private fun Activity.clickOn(tag: String) =
        nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!()

    /**
     * True if the node or any node beneath it carries text, so a button whose label is a child
     * still counts as text.
     */
    private fun SemanticsNode.hasText(): Boolean = config.getOrNull(SemanticsProperties.Text) != null || children.any { it.hasText() }

    /** Taps the icon button: the clickable part with neither text nor tag. */
    private fun Activity.tapIcon() = nodes().first {
        // first throws when no node qualifies; if several do, the earliest in nodes() order wins.
        SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.TestTag) == null && !it.hasText()
    }.config[SemanticsActions.OnClick].action!!()

    private fun signIn() = session.run {
        putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
        setPerson(BasicUserPerson(id = 1, fullName = "Ana Souza"))
        setTertiaryGroup(TertiaryGroup(1, "Igreja Central", logo = "https://velrerix.com.br/media/igrejas/1.png"))
    }

    @Test
    fun theProHeaderGreetsOpensTheProfileAndTheFeelingDialogAndAChosenChurchRestartsHome() {
        signIn()
        // The splash runs first, until its feeling configuration has loaded, before the header is
        // shown.
        val splash = Robolectric.buildActivity(BaseSplashActivity::class.java).setup().get()
        splash.await { splash.viewModel.feelingConfiguration.value is ViewState.Success }
        // A bare FragmentActivity hosts the header, so the dialog fragment and the activity result
        // can be checked on it.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        screen.setContent { AppTheme { ICHomeProHeader(onStateChange = {}, isRefreshing = false, refreshHome = {}) } }
        screen.await { shows("Olá,") && shows("Ana") && shows("Como você está se sentindo hoje?") }
        screen.clickOn("ProfileButton")
        assertEquals(ProfileMenuActivity::class.java.name, screen.opened())

        screen.tap("Como você está se sentindo hoje?")
        screen.await { screen.supportFragmentManager.fragments.any { it is FeelingDialog } }

        // The icon button must open the picker for a result.
        screen.tapIcon()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ChooseTertiaryGroupActivity::class.java.name, picker.intent.component!!.className)
        // An OK result must finish this screen and start its own intent again, so home restarts on
        // the new church.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
        assertEquals(screen.intent, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun bothHeadersShowTheBellWithTheUnreadBadgeAndItOpensTheInbox() {
        signIn()
        val screen = showContent {
            Column {
                ICHomeStarterHeader(image = "", onOpenDrawer = {})
                ICHomeProHeader(onStateChange = {}, isRefreshing = false, refreshHome = {})
            }
        }
        // Both headers must render a badge, counted by its tag.
        screen.await { nodes().count { it.config.getOrNull(SemanticsProperties.TestTag) == "badge" } == 2 }
        screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "badge" }.forEach { badge ->
            screen.nodes().last { SemanticsActions.OnClick in it.config && it.boundsInRoot.contains(badge.boundsInRoot.center) }
                .config[SemanticsActions.OnClick].action!!()
            // Each tap must open the inbox.
            assertEquals(NotificationListActivity::class.java.name, screen.opened())
        }
    }

    @Test
    fun thePickerKeepsTheChosenChurch() {
        val controller = Robolectric.buildActivity(ChooseTertiaryGroupActivity::class.java).setup()
        val picker = controller.get()
        picker.await { shows("Igreja Zona Sul") }
        // Tapping a church must store it in the session, set RESULT_OK and finish the picker.
        picker.tap("Igreja Zona Sul")
        assertEquals("Igreja Zona Sul", session.tertiaryGroup!!.name)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun aGuestIsAskedOnceToPickANearbyChurch() {
        // Nobody is signed in here, so the header shows the prompt to find a church.
        val screen = showContent { ICHomeProHeader(onStateChange = {}, isRefreshing = false, refreshHome = {}) }
        screen.await { shows("Encontre sua igreja") }
        screen.tap("Selecionar igreja local")
        screen.await { !shows("Encontre sua igreja") }
        // Choosing to select a church must hide the prompt and open the picker for a result.
        assertEquals(ChooseTertiaryGroupActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)

        // A second header must greet instead of prompting, so the prompt shows only once.
        val again = showContent { ICHomeProHeader(onStateChange = {}, isRefreshing = false, refreshHome = {}) }
        again.await { shows("Olá,") }
        assertFalse(again.shows("Encontre sua igreja"))
    }

    @Test
    fun theStarterHeaderOpensTheDrawerAndItsMenuTileRunsItsAction() {
        var drawerOpened = false
        // A one-item menu whose Kids tile runs the KIDS action.
        val menu = Menu(listOf(MenuItem(MenuAction(ActionType.KIDS), "Kids", br.com.velrerix.R.drawable.ic_ds_users)))
        val screen = showContent {
            ICHomeStarterHeader(image = "", onOpenDrawer = { drawerOpened = true })
            ICHomeStarterMenu(menuState = ViewState.Success(menu), onStateChange = {}, isRefreshing = false)
        }
        screen.await { shows("Kids") }
        screen.tap("Kids")
        assertEquals(KidsHomeActivity::class.java.name, screen.opened())
        // The only clickable with neither tag nor text is the starter header's drawer button.
        screen.tapIcon()
        assertTrue(drawerOpened)
    }
}
