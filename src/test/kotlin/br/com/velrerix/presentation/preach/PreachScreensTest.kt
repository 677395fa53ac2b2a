/*
 * Runs the preach screens end to end under Robolectric, with each media source reporting ten
 * minutes so playback can start. The home, detail and search activities are launched by
 * Robolectric and driven by their visible text. Checks then reach behind the screen into the view
 * model, the shared music player, and the search history database or saved filters from Koin. The
 * search test launches a second activity to show that the query and series filter from the first
 * outlive it.
 */
package br.com.velrerix.presentation.preach

import android.content.Intent
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.data.local.SearchHistoryDatabase
import br.com.velrerix.domain.model.search.PreachFilter
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.MusicPlayer
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchActivity
import br.com.velrerix.presentation.service.MediaPlayerService
import androidx.lifecycle.ViewModelProvider
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import state.ListState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import preachfilterusecase.GetPreachFilterListUseCase

@RunWith(RobolectricTestRunner::class)
class PreachScreensTest : ComposeScreenTest() {
    @Before
    fun tenMinutesOfAudio() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }

    /**
     * Passes the preach id as EXTRA_ID, the only input the detail screen gets here.
     */
    private fun detail(id: Int) = Robolectric.buildActivity(
        PreachDetailActivity::class.java, Intent(app, PreachDetailActivity::class.java).putExtra(PreachDetailActivity.EXTRA_ID, id),
    ).setup()

    @Test
    fun theHomeListsHighlightedSeriesSeriesAndPreachesASeriesNarrowsThemAndAPreachOpensItsDetail() {
        val home = Robolectric.buildActivity(PreachHomeActivity::class.java).setup().get()
        // Preach rows read as the title, a middle dot, then the author.
        home.await { shows("Fundamentos da fé") && shows("Cartas de Paulo") && shows("A graça que alcança · Pr. André Lima") }
        assertTrue(home.shows("A graça que alcança") && home.shows("O amor que permanece · Pr. André Lima"))

        home.tap("Cartas de Paulo")
        // Taken from the single fragment's ViewModelProvider, so it is the same instance the
        // screen uses.
        val model = ViewModelProvider(home.supportFragmentManager.fragments.single())[PreachHomeViewModel::class.java]
        settleUi { model.preachState == ListState.LOADED && model.preaches.size == 2 }
        // Choosing a series narrows the list to its two preaches, in this order.
        assertEquals(listOf("O amor que permanece", "Firmes na esperança"), model.preaches.map { it.title })
        assertEquals("Cartas de Paulo", model.selectedSeries!!.title)

        home.tap("Firmes na esperança · Pra. Marta Souza")
        val opened = shadowOf(home).nextStartedActivityForResult
        assertEquals(PreachDetailActivity::class.java.name, opened.intent.component!!.className)
        // Opening a detail uses startActivityForResult and passes the tapped preach's id, 2.
        assertEquals(2, opened.intent.getIntExtra(PreachDetailActivity.EXTRA_ID, 0))
    }

    @Test
    fun aPreachPlaysInTheServicePausesAndGoesForward() {
        val controller = detail(3)
        val screen = controller.get()
        screen.await { shows("O amor que permanece") && shows("Ouvir") }
        val model = screen.audioViewModel!!
        // The detail screen starts with auto play on; tapping Ouvir turns it off.
        assertTrue(model.autoPlay)

        screen.tap("Ouvir")
        screen.await { shows("Pausar") }
        assertFalse(model.autoPlay)
        // Asked of the package manager, which knows only the services that the manifest declares.
        assertEquals(MediaPlayerService::class.java.name, app.packageManager.getServiceInfo(shadowOf(app).nextStartedService.component!!, 0).name)
        val player = MusicPlayer.getInstance()
        // The player now holds preach 3's audio and author.
        assertEquals("https://media.velrerix.test/preach/3.mp3", player.currentAudio.resource)
        assertEquals("Pr. André Lima", player.currentAudio.author)

        val before = player.progress
        screen.tap("Avançar 15s")
        // Progress is in milliseconds, so the forward step must add at least 15 000.
        settleUi { player.progress >= before + 15_000 }
        screen.tap("Pausar")
        screen.await { shows("Ouvir") }
        assertEquals(MediaPlayerStatus.PAUSED, model.playerStatus.value)
        assertFalse(player.isPlaying)
        controller.pause().stop().destroy()
    }

    @Test
    fun aPreachWithoutAudioUrlPlaysFromSoundCloudWithTheUsersToken() {
        val screen = detail(2).get()
        // Also waits for the token, since the preach is not playable before it arrives.
        screen.await { shows("Firmes na esperança") && screen.audioViewModel?.isSoundCloudPlayable() == true }
        assertEquals("OAuth sc-7f3a91", screen.audioViewModel!!.audioSource.media.token)

        screen.tap("Ouvir")
        screen.await { shows("Pausar") }
        val audio = MusicPlayer.getInstance().currentAudio
        assertEquals("https://api.soundcloud.test/tracks/2/stream", audio.resource)
        // The player gets the stream resource along with the same token the view model loaded.
        assertEquals("OAuth sc-7f3a91", audio.token)
    }

    @Test
    fun aSearchWithASavedSeriesFilterFindsItsPreachesAndKeepsTheQueryAndTheFilter() {
        val screen = Robolectric.buildActivity(PreachSeriesSearchActivity::class.java).setup().get()
        screen.await { shows("Cartas de Paulo") && shows("Buscas recentes") }
        screen.tap("Cartas de Paulo")
        screen.type("amor", within = "Buscar pregações")
        screen.tap("Buscar", within = "Limpar filtros")
        // Results replace the recent searches, and only preaches matching both the text and the
        // series show.
        screen.await { shows("O amor que permanece") && !shows("Buscas recentes") }
        assertFalse(screen.shows("A graça que alcança"))

        // The query reaches the history asynchronously, hence the poll.
        settleUi { GlobalContext.get().get<SearchHistoryDatabase>().history(SearchType.PREACHES).value?.map { it.query } == listOf("amor") }
        // The chosen series is saved as a filter.
        assertEquals(listOf(PreachFilter(2, "Cartas de Paulo")), GlobalContext.get().get<GetPreachFilterListUseCase>().execute())

        val again = Robolectric.buildActivity(PreachSeriesSearchActivity::class.java).setup().get()
        again.await { shows("amor") }
        // A new search screen restores the saved filter, and search starts enabled.
        assertEquals(listOf(PreachFilter(2, "Cartas de Paulo")), again.viewModel.filterList.value)
        assertTrue(again.viewModel.searchEnabled.value!!)
    }
}
