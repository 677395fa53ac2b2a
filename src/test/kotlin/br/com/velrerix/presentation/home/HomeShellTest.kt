/*
 * Runs HomeActivity from its start against a store edited by shellStore. The store adds a gated
 * Grupos bar item and turns the Kids, Jornada, Instagram and Células shortcuts into donation,
 * Bible, website and bonus shortcuts, with a bonus URL set. Tabs are fragments in the activity's
 * fragment manager, tagged with their position, and tab(n) reads the fragment for position n. The
 * tests cover tab switching, rotation, process restore, menu actions, links and notification
 * intents, the news pop-up, pendency prompts, photo upload, a deactivated church, and app updates
 * through the fake update manager.
 */
package br.com.velrerix.presentation.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import android.view.View
import app.action.MenuAction
import app.action.MenuActionArgument
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.assertLoginAsked
import br.com.velrerix.atLocalHour
import br.com.velrerix.shownAlert
import br.com.velrerix.domain.model.appupdate.AppUpdateStrategy
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.Pendencies
import br.com.velrerix.models.TertiaryGroup
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.feeling.pages.FeelingDialog
import br.com.velrerix.presentation.home.pro.HomeFragment
import br.com.velrerix.presentation.home.pro.HomeProBibleFragment
import br.com.velrerix.presentation.home.pro.HomeProChildTabFragment
import br.com.velrerix.presentation.home.pro.HomeProContactUsFragment
import br.com.velrerix.presentation.home.pro.HomeProDiaryFragment
import br.com.velrerix.presentation.home.pro.HomeProDonationsFragment
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment
import br.com.velrerix.presentation.home.pro.HomeProHomeFragment
import br.com.velrerix.presentation.home.pro.HomeProInstitutionalPagesFragment
import br.com.velrerix.presentation.home.pro.HomeProLiveFragment
import br.com.velrerix.presentation.home.pro.HomeProNewsFragment
import br.com.velrerix.presentation.home.pro.HomeProPrayerFragment
import br.com.velrerix.presentation.home.pro.HomeProReadingPlanFragment
import br.com.velrerix.presentation.home.pro.HomeProSmallGroupsFragment
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerFragment
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeFragment
import br.com.velrerix.presentation.profile.ProfileFragment
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.stub.BackendStub
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import downloads.DownloadsFragment
import java.io.File
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pendency.PendencyDialog
import propheticroom.PropheticRoomFragment
import session.SessionHolder
import usecase.ClearCachedAppUpdateInfoUseCase
import usecase.GetAppUpdateStrategyUseCase

/** The home shell from its start, on a PRO home (the default store's) with tab shortcuts and a gated item in its bar. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest : ComposeScreenTest(shellStore()) {
    /**
     * Creates the activity and takes it through setup, with an optional launch intent.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()

    /**
     * Text search for classic views, which the semantics tree does not cover.
     */
    private fun View.says(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /**
     * Class name of the next started activity, consuming it; null when none was started.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    private fun HomeActivity.tab(position: Int) = supportFragmentManager.findFragmentByTag("$position")

    /**
     * Writes a token and the given person into the session; the default person has no pendencies.
     */
    private fun signIn(person: BasicUserPerson = BasicUserPerson(id = 1, fullName = "Ana Souza")) = SessionHolder.getInstance().run {
        putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
        setPerson(person)
    }

    @Test
    fun theHomeShowsItsSectionsNewsAndTabsKeepsTheTabOnRotationAndRefreshesOnReselect() {
        val controller = start()
        var home = controller.get()
        // Waits for the bar, the Doações item, the site shortcut and the news pop-up.
        home.await {
            home.binding.homeNavigationMenu.visibility == View.VISIBLE && shows("Doações") && shows("Nosso site") &&
                home.supportFragmentManager.findFragmentByTag("app_news") != null
        }
        // Position 2 holds the feed.
        assertTrue(home.tab(2) is HomeFragment)
        // A new intent without a link does not bring the dismissed news pop-up back.
        (home.supportFragmentManager.findFragmentByTag("app_news") as DialogFragment).dismissNow()
        controller.newIntent(Intent())
        // Idling the main looper and running pending transactions ensures any pop-up the new
        // intent would add is already in place.
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.executePendingTransactions()
        assertNull(home.supportFragmentManager.findFragmentByTag("app_news"))

        home.tap("Doações")
        // The donations tab is at position 3, with the feed hidden rather than removed.
        home.await { home.tab(3) is HomeProDonationsFragment && home.tab(2)!!.isHidden && home.tab(3)!!.requireView().says("Dízimo") }
        // A second tap on the selected item must leave the home components in Success.
        home.tap("Doações")
        assertTrue(home.viewModel.homeComponentsState.value is viewstate.ViewState.Success)
        // Robolectric's recreate stops at giving the new window focus, before it is shown.
        runCatching { controller.recreate() }
        // Makes the recreated activity visible, since recreate stopped short of that.
        controller.visible()
        home = controller.get()
        home.await { home.tab(3)?.isVisible == true }
        // The selected index must survive the recreate.
        assertEquals(3, home.viewModel.selectedItemIndex.intValue)

        home.tap("Início")
        home.await { home.tab(2)?.isVisible == true && shows("Nosso site") }
        // Collects home states from here on. Reselecting Início must emit Loading and end in
        // Success, which shows a refresh.
        val states = mutableListOf<viewstate.ViewState<*>>()
        home.lifecycleScope.launch { home.viewModel.homeComponentsState.collect { states += it } }
        home.tap("Início")
        home.await { states.any { it is viewstate.ViewState.Loading } && states.last() is viewstate.ViewState.Success }
        controller.pause().stop().destroy()
    }

    @Test
    fun aHomeRestoredInANewProcessKeepsItsTabsAndShowsTheStoredOnesAgain() {
        val first = start()
        var home = first.get()
        home.await { shows("Doações") }
        home.tap("Doações")
        home.await { home.tab(3)?.isVisible == true }
        home.showActionTab(MenuAction(ActionType.PRAYER_REQUEST))
        // Action tabs are tagged with 100 plus their ActionType ordinal.
        val prayer = 100 + ActionType.PRAYER_REQUEST.ordinal
        home.await { home.tab(prayer)?.isVisible == true }
        // State is saved after pause and stop, as the system does before ending a process.
        val saved = Bundle().also { first.pause().stop().saveInstanceState(it) }
        first.destroy()

        // A fresh activity set up from the saved bundle plays the part of the new process.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup(saved).get()
        home.await { shows("Doações") && home.tab(prayer)?.isVisible == true && home.tab(3)!!.isHidden }
        // Restore must keep a single prayer fragment rather than adding a second.
        assertEquals(1, home.supportFragmentManager.fragments.count { it is LiveDetailAskForPrayerFragment })
        home.tap("Doações")
        home.await { home.tab(3)?.isVisible == true && home.tab(prayer)!!.isHidden && home.viewModel.selectedItemIndex.intValue == 3 }
        home.tap("Início")
        home.await { home.tab(2)?.isVisible == true && home.tab(3)!!.isHidden }
    }

    @Test
    fun eachMenuActionShowsItsTabWithItsArgumentsAndGroupsAskAGuestToSignIn() {
        val home = start().get()
        home.await { home.supportFragmentManager.findFragmentByTag("app_news") != null }
        // GROUPS comes last, and it requires a signed-in user.
        val tabs = mapOf(
            ActionType.EVENTS to HomeProEventsFragment::class, ActionType.NEWS to HomeProNewsFragment::class,
            ActionType.LIVES to HomeProLiveFragment::class, ActionType.PRAYER_REQUEST to HomeProPrayerFragment::class,
            ActionType.READINGS to HomeProReadingPlanFragment::class, ActionType.AGENDA to HomeProDiaryFragment::class,
            ActionType.PREACHES to PreachHomeFragment::class, ActionType.BIBLE to HomeProBibleFragment::class,
            ActionType.DONATIONS to HomeProDonationsFragment::class,
            ActionType.MORE to ProfileFragment::class, ActionType.CONTACT to HomeProContactUsFragment::class,
            ActionType.DOWNLOADS to DownloadsFragment::class, ActionType.INSTITUTIONAL_PAGES to HomeProInstitutionalPagesFragment::class,
            ActionType.PROPHETIC_ROOM to PropheticRoomFragment::class, ActionType.GROUPS to HomeProSmallGroupsFragment::class,
        )
        val withId = listOf(MenuActionArgument(ActionArgType.ID, "7"))
        // Each type goes to position 10 plus its index, all with the ID argument "7".
        tabs.keys.forEachIndexed { index, type -> home.selectNavigationItem(MenuAction(type, withId), 10 + index) }
        // Every tab except the last must exist with its expected class and a created view.
        home.await { tabs.values.toList().dropLast(1).withIndex().all { (index, kind) -> home.tab(10 + index)?.let { kind.isInstance(it) && it.view != null } == true } }
        // The events tab at position 10 receives the ID as its "ID" argument.
        assertEquals("7", home.tab(10)!!.requireArguments().getString("ID"))
        // GROUPS would sit at 10 + 14 = 24; instead of a tab, the guest must be asked to sign in.
        assertNull(home.tab(10 + tabs.size - 1))
        assertLoginAsked(home)
        // Positions 15 and 22 hold AGENDA and INSTITUTIONAL_PAGES, at indices 5 and 12, in the
        // child tab frame with these toolbar titles.
        assertEquals(listOf("Agenda", "Páginas"), listOf(15, 22).map { (home.tab(it) as HomeProChildTabFragment).toolbar.title })
        // Every tap on the gated bar item must ask again.
        repeat(2) {
            home.tap("Grupos")
            assertLoginAsked(home)
        }

        // Once signed in, GROUPS must show its tab.
        signIn()
        home.selectNavigationItem(MenuAction(ActionType.GROUPS), 40)
        home.await { home.tab(40) is HomeProSmallGroupsFragment }
        // KIDS dispatched through the registry must throw IllegalArgumentException.
        assertTrue(runCatching { home.menuActionRegistry.dispatch(home, MenuAction(ActionType.KIDS)) {} }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun aShortcutShowsItsTabAtItsBarItemAndTheSiteShortcutsOpenTheChurchsSites() {
        val home = start().get()
        // Waits until the church's website URL is loaded into the session.
        home.await { shows("Nosso site") && SessionHolder.getInstance().subGroup.websiteUrl != null }
        // Each site shortcut must open the browser on its URL.
        listOf("Nosso site" to "https://velrerix.com.br", "Bônus" to "https://velrerix.com.br/bonus").forEach { (tile, url) ->
            home.tap(tile)
            assertEquals(url, shadowOf(home).nextStartedActivity.dataString)
        }
        // The Ofertas shortcut must show the donations tab and select bar item 3.
        home.tap("Ofertas")
        home.await { home.tab(3)?.isVisible == true && home.viewModel.selectedItemIndex.intValue == 3 }
        home.tap("Início")
        home.await { shows("Bíblia online") }
        // The Bible shortcut must show the Bible tab.
        home.tap("Bíblia online")
        home.await { home.supportFragmentManager.fragments.any { it is HomeProBibleFragment && it.isVisible } }
    }

    @Test
    fun aDeepLinkOpensItsScreenWithoutTheNewsPopUpsAndTheFeelingNotificationOpensTheDialog() {
        // A news link in the launch intent must open the news detail straight away.
        val controller = start(Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://noticia?id=1")))
        val home = controller.get()
        assertEquals(NewsDetailActivity2::class.java.name, home.opened())
        // An event link arriving as a new intent must open the event detail.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://evento?id=3&title=Cantata")))
        assertEquals(EventDetailActivity::class.java.name, home.opened())
        home.await { shows("Doações") }
        home.tap("Doações")
        home.await { home.tab(3)?.isVisible == true }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://menu")))
        home.await { home.tab(2)?.isVisible == true && home.tab(3)!!.isHidden }
        // Once the news has loaded, no pop-up may appear in a session opened by a link.
        home.await { home.viewModel.appNews.value is viewstate.ViewState.Success }
        assertNull(home.supportFragmentManager.findFragmentByTag("app_news"))

        // An intent with the feeling notification flag set must open the feeling dialog.
        controller.newIntent(Intent().putExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", true))
        home.await { home.supportFragmentManager.fragments.any { it is FeelingDialog } }
        controller.pause().stop().destroy()
    }

    @Test
    fun refusedProfileFieldsArePromptedOnceADayInTheNineOClockHour() {
        signIn(BasicUserPerson(id = 1, fullName = "Ana Souza", pendencies = Pendencies(listOf("phone"))))
        // Each call starts a new home, runs pending transactions, and reports whether the dialog
        // tagged "pendency" is a PendencyDialog.
        fun prompted() = start().get().supportFragmentManager.run { executePendingTransactions(); findFragmentByTag("pendency") is PendencyDialog }
        // At 10:00 there is no prompt, the first start at 9 prompts, and a second start at 9 the
        // same day does not.
        assertFalse(atLocalHour(10, ::prompted))
        assertTrue(atLocalHour(9, ::prompted))
        assertFalse(atLocalHour(9, ::prompted))
    }

    @Test
    fun aPickedPictureIsSentAsTheMembersPhoto() {
        signIn()
        val home = start().get()
        // The three bytes written must arrive as the photo field of the backend's first user, with
        // the expected value.
        val picture = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        home.viewModel.onImagePicked(picture.path)
        home.await { backendRule.backend.items("users").first()["photo"] == JsonPrimitive("AQID") }
    }

    @Test
    fun aDeactivatedChurchLogsTheMemberOutToLogin() {
        // A church with isAppActive false must clear the session, show the inactive-church toast,
        // open login and finish home.
        signIn(BasicUserPerson(id = 1, fullName = "Ana Souza", tertiaryGroup = TertiaryGroup(1, "Igreja Central", isAppActive = false)))
        val home = start().get()
        assertNull(SessionHolder.getInstance().session)
        assertEquals(app.getString(R.string.login_msg_church_inactive_logout), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, home.opened())
        assertTrue(home.isFinishing)
    }

    @Test
    fun anOfferedUpdateIsDownloadedAndInstalledOnceConfirmed() {
        // The Koin graph holds the fake update manager, which is cast so the test can drive it.
        val store = GlobalContext.get().get<AppUpdateManager>() as FakeAppUpdateManager
        // Offers an update with available version code 2.
        store.setUpdateAvailable(2)
        val home = start().get()
        // The steps run in order: the confirmation shows, the user accepts, and the download
        // starts and completes.
        home.await { store.isConfirmationDialogVisible }
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        val message = app.getString(R.string.home_dialog_update_finished_message)
        home.await { shownAlert(message) != null }
        // The positive button of the finished-update alert must bring up the install screen.
        shownAlert(message)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        home.await { store.isInstallSplashScreenVisible }
    }

    @Test
    fun theUpdateStrategyFollowsPriorityStalenessAndTheVersionAlreadyOffered() {
        val strategy = GetAppUpdateStrategyUseCase(app)
        assertEquals(AppUpdateStrategy.IMMEDIATE, strategy(5, 4, null))
        assertEquals(AppUpdateStrategy.IMMEDIATE, strategy(5, 0, 30))
        // The same arguments give FLEXIBLE and then NONE, so the use case remembers an offer it
        // has already made.
        assertEquals(AppUpdateStrategy.FLEXIBLE, strategy(5, 3, 29))
        assertEquals(AppUpdateStrategy.NONE, strategy(5, 3, 29))
        assertEquals(AppUpdateStrategy.FLEXIBLE, strategy(6, 0, null))
        // Clearing the cached update info must let the offer be made again.
        ClearCachedAppUpdateInfoUseCase(app)()
        assertEquals(AppUpdateStrategy.FLEXIBLE, strategy(6, 0, null))
    }

    @Test
    fun theProFeedTabDrawsTheHomeFeed() {
        val home = start().get()
        // Shows the pro feed tab at position 9.
        home.showFragment(HomeProHomeFragment.create(), "9")
        // That tab must nest a HomeFragment among its child fragments.
        home.await { home.tab(9)!!.childFragmentManager.fragments.any { it is HomeFragment } }
    }
}

/**
 * Builds the store file passed to the base class. Each replace edits a fragment of the default
 * store's JSON, and a fragment that is not found leaves the text unchanged.
 */
private fun shellStore() = File.createTempFile("store", ".json").apply {
    // The temporary file is removed when the JVM exits.
    deleteOnExit()
    writeText(
        BackendStub.DEFAULT_STORE.readText()
            .replace("\"MORE\"}}]", "\"MORE\"}}, {\"title\": \"Grupos\", \"action\": {\"action_type\": \"GROUPS\"}}]")
            .replace("\"Kids\", \"action\": {\"action_type\": \"KIDS\"", "\"Ofertas\", \"action\": {\"action_type\": \"DONATIONS\"")
            .replace("\"Jornada\", \"action\": {\"action_type\": \"JOURNEY\"", "\"Bíblia online\", \"action\": {\"action_type\": \"BIBLE\"")
            .replace("\"Instagram\", \"action\": {\"action_type\": \"BROWSER\"", "\"Nosso site\", \"action\": {\"action_type\": \"WEBSITE\"")
            .replace("\"Células\", \"icon\": \"users\", \"action\": {\"action_type\": \"CELLS\"", "\"Bônus\", \"action\": {\"action_type\": \"BONUS\"")
            .replace("\"bonus_url\": null", "\"bonus_url\": \"https://velrerix.com.br/bonus\""),
    )
}
