@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package br.com.velrerix.presentation.home

import action.ActionHandler
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import br.com.velrerix.presentation.home.components.banner.components.ICHomeLive
import br.com.velrerix.presentation.home.components.radio.ICHomeRadio
import br.com.velrerix.presentation.youtube.VelreRixPlayerView
import br.com.velrerix.presentation.service.RadioPlayerService
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.action.MenuAction
import app.action.MenuActionArgument
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.nodes
import br.com.velrerix.presentation.cell.CellActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.home.components.banner.components.ICHomeBanners
import br.com.velrerix.presentation.home.components.edify.components.ICHomeEdify
import br.com.velrerix.presentation.home.components.news.components.ICHomeNews
import br.com.velrerix.presentation.home.components.notification.ICHomeNotification
import br.com.velrerix.presentation.home.components.shortcuts.ICHomeShortcuts
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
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
    private fun Activity.opened(): Intent? = shadowOf(this).nextStartedActivity

    private fun Activity.hasTag(tag: String) = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun Activity.clickables() = nodes().filter { SemanticsActions.OnClick in it.config }

    @Test
    fun theBellShowsTheUnreadBadgeAndOpensTheInbox() {
        val screen = showContent { ICHomeNotification() }
        screen.await { hasTag("badge") }
        screen.clickables().single().config[SemanticsActions.OnClick].action!!()
        assertEquals(NotificationListActivity::class.java.name, screen.opened()!!.component!!.className)
    }

    @Test
    fun theNewsCardOpensAnItemWithItsLinkAndTheList() {
        val screen = showContent { ICHomeNews(onStateChange = {}, isRefreshing = false) }
        screen.await { shows("Campanha do agasalho") && shows("Notícias") }
        screen.tap("Campanha do agasalho")
        val detail = screen.opened()!!
        assertEquals(NewsDetailActivity2::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra("PARAM_ID", 0))
        assertEquals("http://localhost/noticias/1.html", detail.getStringExtra("PARAM_CONTENT_URL"))
        assertEquals("https://velrerix.com.br/media/noticias/1.jpg", detail.getStringExtra("PARAM_IMAGE_URL"))
        screen.tap("VER TODAS")
        assertEquals(NewsListActivity::class.java.name, screen.opened()!!.component!!.className)
    }

    @Test
    fun shortcutsStartTheCellsKidsAndJourneyScreensAndASiteInTheBrowser() {
        val screen = showContent { ICHomeShortcuts(onStateChange = {}, isRefreshing = false) }
        screen.await { shows("Células") && shows("Instagram") }
        mapOf("Células" to CellActivity::class.java, "Kids" to KidsHomeActivity::class.java, "Jornada" to JourneyActivity::class.java)
            .forEach { (title, screenClass) ->
                screen.tap(title)
                assertEquals(screenClass.name, screen.opened()!!.component!!.className)
            }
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
        screen.tap("Graça e verdade")
        val detail = screen.opened()!!
        assertEquals(PreachDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(2, detail.getIntExtra(PreachDetailActivity.EXTRA_ID, 0))
    }

    @Test
    fun aBannerWithAnIdOpensItsEvent() {
        val screen = showContent { ICHomeBanners(onStateChange = {}, isRefreshing = false) }
        screen.await { clickables().isNotEmpty() }
        screen.clickables().first().config[SemanticsActions.OnClick].action!!()
        assertEquals(EventDetailActivity::class.java.name, screen.opened()!!.component!!.className)
    }

    @Test
    fun theLiveCardPlaysTheLiveVideo() {
        val screen = showContent { ICHomeLive(onStateChange = {}, isRefreshing = false) }
        screen.await { playerIn(window.decorView)?.videoId != null }
        assertEquals("dQw4w9WgXcQ", playerIn(screen.window.decorView)!!.videoId)
    }

    private fun playerIn(view: View): VelreRixPlayerView? =
        view as? VelreRixPlayerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { playerIn(it) }

    @Test
    fun theRadioCardShowsTheFirstStationAndItsPlayStartsTheRadioService() {
        val service = Robolectric.buildService(RadioPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioPlayerService::class.java), service.onBind(null))
        val screen = showContent { ICHomeRadio(onStateChange = {}, isRefreshing = false) }
        screen.await { shows("Rádio Louvor") }
        val (previous, play) = screen.clickables().sortedBy { it.boundsInRoot.left }
        assertTrue(SemanticsProperties.Disabled in previous.config)
        play.config[SemanticsActions.OnClick].action!!()
        assertEquals(RadioPlayerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun theActionRunnerOpensNewsByIdAndNothingWithoutItsArgument() {
        val screen = showContent { }
        ActionHandler().handle(MenuAction(ActionType.NEWS, listOf(MenuActionArgument(ActionArgType.ID, "2"))), screen)
        assertEquals(2, screen.opened()!!.getIntExtra("PARAM_ID", 0))
        ActionHandler().handle(MenuAction(ActionType.BROWSER), screen)
        ActionHandler().handle(MenuAction(ActionType.EVENTS, listOf(MenuActionArgument(ActionArgType.ID, "x"))), screen)
        assertNull(screen.opened())
    }
}
