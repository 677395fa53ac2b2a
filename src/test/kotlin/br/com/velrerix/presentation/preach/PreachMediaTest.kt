/*
 * Tests playback across services and screens under Robolectric, with every media source reporting
 * ten minutes so players can prepare and play. The audio service and the radio service are created
 * directly and inspected through their shadows: foreground notifications, start commands and
 * self-stop. The radio test binds the view model to the created service, so both share one player
 * and the test can compare them. The live screen and the prayer request tab are driven through
 * their visible text, and the prayer request is checked on the record the backend stores.
 */
package br.com.velrerix.presentation.preach

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import app.action.MenuAction
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.nodes
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.models.player.Audio
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.MusicPlayer
import br.com.velrerix.presentation.home.components.radio.RadioViewModel
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.live.home.LiveHomeFragment
import br.com.velrerix.presentation.service.MediaPlayerService
import br.com.velrerix.presentation.service.RadioPlayerService
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import player.state.PlayerEvent
import viewstate.ViewState

@RunWith(RobolectricTestRunner::class)
class PreachMediaTest : ComposeScreenTest() {
    @Before
    fun endlessAudio() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }

    @Test
    fun theAudioServiceShowsWhatPlaysTogglesItFromItsNotificationAndStops() {
        // The service is only created, not started; the test issues its start commands by hand.
        val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        // The same singleton the service controls, so its state shows the service's effect.
        val player = MusicPlayer.getInstance()
        player.change(Audio("A graça que alcança", "Pr. André Lima", "https://media.velrerix.test/preach/1.mp3"))
        settleUi { player.isPlaying }
        // The expanded RemoteViews are inflated into a throwaway FrameLayout so their text views
        // can be read.
        val big = shadowOf(service).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))
        assertEquals("A graça que alcança", big.findViewById<TextView>(R.id.remote_view_music_player_txt_title)!!.text)
        assertEquals("Pr. André Lima", big.findViewById<TextView>(R.id.remote_view_music_player_txt_author)!!.text)
        // The stop PendingIntent must be immutable and aimed back at this service.
        val stop = shadowOf(service.createServicePendingIntent("br.com.velrerix.movimentovoufluir.ACTION.STOP_SERVICE"))
        assertTrue(stop.isImmutable)
        assertEquals(MediaPlayerService::class.java.name, stop.savedIntent.component!!.className)

        // The toggle action on a playing player pauses it; the start ids only need to differ
        // between calls.
        service.onStartCommand(Intent(app, MediaPlayerService::class.java).setAction("br.com.velrerix.movimentovoufluir.ACTION.PLAY_TOGGLE"), 0, 1)
        assertFalse(player.isPlaying)
        service.onStartCommand(stop.savedIntent, 0, 2)
        // The stop action both ends the service and removes its foreground state.
        assertTrue(shadowOf(service).isStoppedBySelf && shadowOf(service).isForegroundStopped)
        assertFalse(player.isPlaying)
    }

    @Test
    fun theRadioPlaysInItsServiceAndMovesToTheNextAndPreviousStation() {
        val service = Robolectric.buildService(RadioPlayerService::class.java).create().get()
        // Makes a bindService to this component receive the created service's binder, so the view
        // model drives this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioPlayerService::class.java), service.onBind(null))
        val model = RadioViewModel(app, GlobalContext.get().get())
        model.loadRadios()
        settleUi { model.radiosState.value is ViewState.Success }
        model.onEvent(PlayerEvent.PlayClickEvent)
        settleUi { model.uiState.value.mediaPlayerStatus == MediaPlayerStatus.PLAYING }
        assertTrue(RadioPlayerService.isRunning())
        // The started component must resolve in the package manager, which knows only declared
        // services.
        assertEquals(RadioPlayerService::class.java.name, app.packageManager.getServiceInfo(shadowOf(app).nextStartedService.component!!, 0).name)
        assertEquals("Rádio Louvor", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        model.onEvent(PlayerEvent.PreviousClickEvent)
        model.onEvent(PlayerEvent.NextClickEvent)
        model.onEvent(PlayerEvent.NextClickEvent)
        settleUi { model.uiState.value.mediaPlayerStatus == MediaPlayerStatus.PLAYING }
        model.onEvent(PlayerEvent.NextClickEvent)
        // After these four moves the view model sits on position 2 and the service's player
        // reports the same station, so the two stay in step.
        assertEquals(2, model.uiState.value.selectedRadioPos)
        assertEquals("Rádio Kids", service.getPlayer().currentRadio!!.title)

        model.onEvent(PlayerEvent.PreviousClickEvent)
        settleUi { model.uiState.value.mediaPlayerStatus == MediaPlayerStatus.PLAYING }
        assertEquals("Rádio Palavra", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        model.onEvent(PlayerEvent.PauseClickEvent)
        // Pausing updates the status at once, without waiting.
        assertEquals(MediaPlayerStatus.PAUSED, model.uiState.value.mediaPlayerStatus)
    }

    @Test
    fun theLiveScreenPlaysTheLiveOnAirAndSwitchesToAnEarlierOne() {
        val screen = Robolectric.buildActivity(LiveHomeActivity::class.java).setup().get()
        screen.await { shows("Culto de quarta") && shows("AO VIVO") && shows("Culto de domingo") }
        val live = screen.supportFragmentManager.findFragmentByTag("LiveHomeFragment") as LiveHomeFragment
        // The live broadcast is the one loaded into the player first.
        assertEquals("xYz98765432", live.playerView!!.videoId)

        screen.tap("Culto de domingo")
        screen.await { !shows("AO VIVO") && shows("Celebração da manhã.") }
        // Choosing an earlier broadcast swaps the player's video and drops the live badge.
        assertEquals("aBc12345678", live.playerView!!.videoId)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun aPrayerRequestFromItsTabOnASmallScreenWithoutNameIsRefusedAndOneWithNameIsSent() {
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits for the home content fragment before switching tabs.
        screen.await { screen.supportFragmentManager.findFragmentByTag("app_news") != null }
        screen.selectNavigationItem(MenuAction(ActionType.PRAYER_REQUEST), 10)
        screen.await { shows("Enviar pedido") }
        // Walks up from the button's text node to the nearest ancestor with a click action; it is
        // found anew on each call, so each check reads current positions.
        fun send() = generateSequence(screen.nodes().first { it.says("Enviar pedido") }) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // The form scrolls until its button shows whole.
        generateSequence(send()) { it.parent }.first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        // Whole means its bottom edge, y in root plus height, lies within the height of the
        // topmost ancestor.
        screen.await { send().run { positionInRoot.y + size.height <= generateSequence(this) { it.parent }.last().size.height } }
        screen.tap("Enviar pedido")
        screen.await { shows("Informe o seu nome ou marque o pedido como anônimo.") }
        // The request is refused before sending, so no record reaches the backend.
        assertTrue(backendRule.backend.items("prayer_request").isEmpty())

        screen.type("Joana Prado", within = "Nome")
        screen.type("  ", within = "Telefone")
        screen.tap("Pedido privado")
        screen.tap("Enviar pedido")
        screen.await { shows("Pedido de oração enviado. Vamos orar por você!") }
        val sent = backendRule.backend.items("prayer_request").single()
        assertEquals("Joana Prado", sent["name"]!!.jsonPrimitive.content)
        // A blank phone must reach the backend as JSON null or not at all; both are accepted here.
        assertEquals(JsonNull, sent["phone"] ?: JsonNull)
        assertTrue(sent["is_private"]!!.jsonPrimitive.boolean)
        // Marking the request private does not make it anonymous, since a name was given.
        assertFalse(sent["is_anonymous"]!!.jsonPrimitive.boolean)
    }
}
