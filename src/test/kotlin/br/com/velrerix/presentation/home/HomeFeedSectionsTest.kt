/*
 * Exercises the home feed sections under Robolectric, both inside a full HomeActivity and as
 * single composables shown with showContent. The helpers read the Compose semantics tree: nodes
 * with a click action, an indeterminate progress indicator as the refresh marker, and the next
 * activity a screen started, which is how navigation is checked. serve rewrites the default
 * backend store and restarts the backend on it, so a test can change the data or bring the backend
 * back after stopping it. The file-level suppression lets the tests reach members not normally
 * visible from here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package br.com.velrerix.presentation.home

import action.ActionHandler
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import br.com.velrerix.presentation.home.components.banner.components.ICHomeLive
import br.com.velrerix.presentation.home.components.radio.ICHomeRadio
import br.com.velrerix.presentation.youtube.VelreRixPlayerView
import br.com.velrerix.presentation.service.RadioPlayerService
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.action.MenuAction
import app.action.MenuActionArgument
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.presentation.home.pro.HomeFragment
import br.com.velrerix.stub.BackendStub
import java.io.File
import org.robolectric.annotation.GraphicsMode
import viewstate.ViewState
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.nodes
import br.com.velrerix.presentation.cell.CellActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.home.components.banner.components.ICHomeBanners
import br.com.velrerix.presentation.home.components.edify.components.ICHomeEdify
import br.com.velrerix.presentation.home.components.news.components.ICHomeNews
import br.com.velrerix.presentation.home.components.shortcuts.ICHomeShortcuts
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.showContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFeedSectionsTest : ComposeScreenTest() {
    /**
     * Takes the next started activity intent from the shadow. Each call consumes one, so null
     * means nothing more was started.
     */
    private fun Activity.opened(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * Semantics nodes that carry a click action, in the order nodes() returns them.
     */
    private fun Activity.clickables() = nodes().filter { SemanticsActions.OnClick in it.config }

    /**
     * True while any node reports an indeterminate progress range, the spinner shown during a
     * refresh.
     */
    private fun Activity.refreshing() = nodes().any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate }

    /** Pulls the feed down from its top, as a finger does. */
    private fun Activity.pullDown() {
        // Sends eleven events 16 ms apart at mid-width: a down at y 60, nine moves, then an up.
        // Each event is 40 px lower, so the finger ends at y 460. settleUi after each event lets
        // the UI react before the next one.
        val root = window.decorView
        val down = SystemClock.uptimeMillis()
        (0..10).forEach { step ->
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16L, action, root.width / 2f, 60f + step * 40f, 0))
            settleUi { true }
        }
    }

    /** Serves the default store, edited, on the stand-in's port from now on. */
    private fun serve(edit: (String) -> String) =
        backendRule.restart(File.createTempFile("store", ".json").apply { deleteOnExit(); writeText(edit(BackendStub.DEFAULT_STORE.readText())) })

    @Test
    fun aPullToRefreshWithACustomSectionEndsAndAfterItFailedOneTapOnTheErrorReloads() {
        // Appends CUSTOM to the list that ends in "NEWS"], so the home carries a custom section.
        val withCustom: (String) -> String = { it.replace("\"NEWS\"]", "\"NEWS\", \"CUSTOM\"]") }
        serve(withCustom)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.await { shows("Instagram") }
        // With the backend down, the pull must end on the generic error with no spinner left.
        backendRule.backend.stop()
        home.pullDown()
        val error = app.getString(R.string.home_msg_loading_generic_error)
        home.await { shows(error) && !refreshing() }
        // Serves the same store again before the single tap on the error.
        serve(withCustom)
        home.tap(error)
        home.await { shows("Instagram") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStarterDrawerOpensOnASheetOfTheSurfaceColour() {
        // Turning the home type from PRO to STARTER gives the starter header with its drawer.
        serve { it.replace("\"type\": \"PRO\"", "\"type\": \"STARTER\"") }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.await { shows("Instagram") }
        // The first clickable node is taken as the drawer button.
        home.clickables().first().config[SemanticsActions.OnClick].action!!()
        val guest = app.getString(R.string.home_drawer_guest)
        // The drawer counts as open once the guest label's bounds start right of the left edge.
        home.await { nodes().any { it.says(guest) && it.boundsInRoot.left > 0f } }
        val feed = home.supportFragmentManager.fragments.single { it is HomeFragment }.requireView()
        // Draws the feed fragment into a bitmap, then samples a pixel 40 px in and 8 px above its
        // bottom. Native graphics mode is needed for the drawing to produce real pixels.
        val sheet = Bitmap.createBitmap(feed.width, feed.height, Bitmap.Config.ARGB_8888).also { feed.draw(Canvas(it)) }
        assertEquals(app.getColor(R.color.surface), sheet.getPixel(40, feed.height - 8))
    }

    @Test
    fun theNewsCardOpensAnItemWithItsLinkAndTheList() {
        val screen = showContent { ICHomeNews(onStateChange = {}, isRefreshing = false) }
        screen.await { shows("Campanha do agasalho") && shows("Notícias") }
        screen.tap("Campanha do agasalho")
        val detail = screen.opened()!!
        assertEquals(NewsDetailActivity2::class.java.name, detail.component!!.className)
        // The extras must carry id 1 and the item's content and image URLs from the store.
        assertEquals(1, detail.getIntExtra("PARAM_ID", 0))
        assertEquals("http://localhost/noticias/1.html", detail.getStringExtra("PARAM_CONTENT_URL"))
        assertEquals("https://velrerix.com.br/media/noticias/1.jpg", detail.getStringExtra("PARAM_IMAGE_URL"))
        screen.tap("VER TODAS")
        // "VER TODAS" opens the full news list.
        assertEquals(NewsListActivity::class.java.name, screen.opened()!!.component!!.className)
    }

    @Test
    fun shortcutsStartTheCellsKidsAndJourneyScreensAndASiteInTheBrowser() {
        val screen = showContent { ICHomeShortcuts(onStateChange = {}, isRefreshing = false) }
        screen.await { shows("Células") && shows("Instagram") }
        // Each tap must start its screen; opened() consumes that intent, so each round sees only
        // its own.
        mapOf("Células" to CellActivity::class.java, "Kids" to KidsHomeActivity::class.java, "Jornada" to JourneyActivity::class.java)
            .forEach { (title, screenClass) ->
                screen.tap(title)
                assertEquals(screenClass.name, screen.opened()!!.component!!.className)
            }
        // The Instagram shortcut leaves the app through an ACTION_VIEW intent on its URL.
        screen.tap("Instagram")
        screen.opened()!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://velrerix.com.br/instagram", it.dataString)
        }
    }

    @Test
    fun theEdifyCardShowsTheFeaturedPreachATrailAndATestimonyAndAPreachOpensItsDetail() {
        val screen = showContent { ICHomeEdify(showJourneys = true, onStateChange = {}, isRefreshing = false) }
        screen.await { shows("A fé que move montanhas") && shows("Integração") && shows("A empresa da família voltou a crescer.") }
        // Tapping a preach by its title must pass that preach's id, 2, under EXTRA_ID.
        screen.tap("Graça e verdade")
        val detail = screen.opened()!!
        assertEquals(PreachDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(2, detail.getIntExtra(PreachDetailActivity.EXTRA_ID, 0))
    }

    @Test
    fun aBannerWithAnIdOpensItsEvent() {
        val screen = showContent { ICHomeBanners(onStateChange = {}, isRefreshing = false) }
        screen.await { clickables().isNotEmpty() }
        // The banner has no text to tap, so the action of the first clickable is invoked directly.
        screen.clickables().first().config[SemanticsActions.OnClick].action!!()
        assertEquals(EventDetailActivity::class.java.name, screen.opened()!!.component!!.className)
    }

    @Test
    fun theLiveCardPlaysTheLiveVideoAndIsNotDrawnWithNoLiveOn() {
        val screen = showContent { ICHomeLive(onStateChange = {}, isRefreshing = false) }
        // The player is a classic view inside the composition, so it is found by walking the view
        // hierarchy rather than semantics.
        screen.await { playerIn(window.decorView)?.videoId != null }
        assertEquals("dQw4w9WgXcQ", playerIn(screen.window.decorView)!!.videoId)

        // Emptying home_live makes the next card report ViewState.Empty through onStateChange and
        // leave the player out.
        backendRule.backend.save("home_live", emptyList())
        var reported: ViewState<*>? = null
        val noLive = showContent { ICHomeLive(onStateChange = { reported = it }, isRefreshing = false) }
        noLive.await { reported is ViewState.Empty }
        assertNull(playerIn(noLive.window.decorView))
    }

    /**
     * Depth-first search: returns the view itself if it is the player, otherwise the first match
     * among its descendants, or null if there is none.
     */
    private fun playerIn(view: View): VelreRixPlayerView? =
        view as? VelreRixPlayerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { playerIn(it) }

    @Test
    fun theRadioCardShowsTheFirstStationAndItsPlayStartsTheRadioService() {
        // Creates the real service and registers its binder, so a bindService call from the card
        // connects to it.
        val service = Robolectric.buildService(RadioPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioPlayerService::class.java), service.onBind(null))
        val screen = showContent { ICHomeRadio(onStateChange = {}, isRefreshing = false) }
        screen.await { shows("Rádio Louvor") }
        // The clickables ordered left to right are taken as previous and play. Destructuring
        // throws if fewer than two exist.
        val (previous, play) = screen.clickables().sortedBy { it.boundsInRoot.left }
        // With the first station shown, previous must be disabled.
        assertTrue(SemanticsProperties.Disabled in previous.config)
        play.config[SemanticsActions.OnClick].action!!()
        assertEquals(RadioPlayerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun theActionRunnerOpensNewsByIdAndNothingWithoutItsArgument() {
        // The empty screen only serves as the activity the handler starts from.
        val screen = showContent { }
        // NEWS with ID 2 must open news item 2. That intent is consumed here, so the null check
        // below covers only the next two calls.
        ActionHandler().handle(MenuAction(ActionType.NEWS, listOf(MenuActionArgument(ActionArgType.ID, "2"))), screen)
        assertEquals(2, screen.opened()!!.getIntExtra("PARAM_ID", 0))
        ActionHandler().handle(MenuAction(ActionType.BROWSER), screen)
        // BROWSER without an argument and EVENTS with a non-numeric id must start nothing.
        ActionHandler().handle(MenuAction(ActionType.EVENTS, listOf(MenuActionArgument(ActionArgType.ID, "x"))), screen)
        assertNull(screen.opened())
    }
}
