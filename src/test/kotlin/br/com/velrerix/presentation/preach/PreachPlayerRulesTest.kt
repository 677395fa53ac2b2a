/*
 * Pins down the audio detail view model, its audio source, the search view model and the shared
 * music player without opening any screen. View models are built directly or taken from Koin, and
 * their LiveData is observed or polled with settleUi. Token loading is checked in three cases: a
 * preach with a direct URL, one that needs a token, and the same after the backend stops
 * answering. The player test uses the same ten-minute media info as the screen tests.
 */
package br.com.velrerix.presentation.preach

import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.data.local.SearchHistoryDatabase
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.search.PreachFilter
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.models.player.Audio
import br.com.velrerix.models.player.Media
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.MusicPlayer
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachAudioSource
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioAction
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import preachfilterusecase.GetPreachFilterListUseCase
import viewstate.ViewState

@RunWith(RobolectricTestRunner::class)
class PreachPlayerRulesTest : ComposeScreenTest() {
    private fun audioModel(preach: Preach) = PreachDetailAudioViewModel(preach, GlobalContext.get().get())

    /**
     * Has both URLs, so the direct one wins; the next preach has only the other.
     */
    private val direct = Preach(id = 1, title = "A graça", audioUrl = "https://a/1.mp3", soundcloudUrl = "https://sc/1")
    private val soundcloud = Preach(id = 2, title = "Firmes", soundcloudUrl = "https://sc/2")

    @Test
    fun eachPlayerStatusIsReadyPlayingOrLoadingAndEachButtonIsOneAction() {
        val model = audioModel(direct)
        // Observing keeps these LiveData active, so any that derive from playerStatus update as it
        // changes.
        listOf(model.ready, model.playing, model.loading).forEach { it.observeForever { } }
        MediaPlayerStatus.values().forEach { status ->
            model.playerStatus.value = status
            val expected = when (status) {
                MediaPlayerStatus.PLAYING -> Triple(false, true, false)
                MediaPlayerStatus.LOADING -> Triple(false, false, true)
                else -> Triple(true, false, false)
            }
            assertEquals(status.name, expected, Triple(model.ready.value, model.playing.value, model.loading.value))
        }
        val actions = mutableListOf<PreachDetailAudioAction>()
        model.actions.observeForever { actions += it.action }
        // Each call should emit exactly one action; settleUi between calls lets a posted value be
        // delivered before the next one replaces it.
        listOf(model::playManually, model::pause, model::rewind, model::forward).forEach { it(); settleUi { true } }
        assertEquals(listOf(PreachDetailAudioAction.PLAY, PreachDetailAudioAction.PAUSE, PreachDetailAudioAction.REWIND, PreachDetailAudioAction.FORWARD), actions)
        // Playing by hand leaves auto play off.
        assertFalse(model.autoPlay)
    }

    @Test
    fun aPreachWithoutDirectUrlIsPlayableOnlyOnceItsTokenCameAndAFailedLoadIsAnError() {
        val withUrl = audioModel(direct)
        withUrl.loadSoundCloudAccessToken()
        // With a direct URL nothing is requested, so the state stays Idle.
        assertTrue(withUrl.isSoundCloudPlayable() && withUrl.state.value is ViewState.Idle)

        val model = audioModel(soundcloud)
        assertFalse(model.isSoundCloudPlayable())
        model.loadSoundCloudAccessToken()
        settleUi { model.state.value is ViewState.Success }
        assertTrue(model.isSoundCloudPlayable())
        // The token is stored with the OAuth prefix.
        assertEquals("OAuth sc-7f3a91", model.audioSource.media.token)

        backendRule.backend.stop()
        val failed = audioModel(soundcloud)
        failed.loadSoundCloudAccessToken()
        settleUi { failed.state.value is ViewState.Error }
        assertFalse(failed.isSoundCloudPlayable())
        // After the failed request, the prefix stays with an empty token.
        assertEquals("OAuth ", failed.audioSource.media.token)
    }

    @Test
    fun theAudioSourcePrefersTheDirectUrlAndComparesTitleAndResourceOnly() {
        assertEquals("https://a/1.mp3", PreachAudioSource(direct).media.resource)
        assertEquals("https://sc/2", PreachAudioSource(soundcloud).media.resource)
        val none = PreachAudioSource(Preach(title = "Sem áudio"))
        assertFalse(none.hasMediaUrl())
        // With neither URL, the resource is the empty string.
        assertEquals("", none.media.resource)

        val source = PreachAudioSource(direct)
        val before = source.media
        source.setToken("x")
        // setToken changes the media object already handed out, so earlier references see it.
        assertEquals("OAuth x", before.token)
        // Equality ignores the token: the tokens differ here, yet the two are equal.
        assertTrue(before == PreachAudioSource(direct).media)
        assertNotEquals(before, PreachAudioSource(soundcloud).media)
        assertFalse(before.equals("A graça"))
        // Comparing with a string or with null gives false rather than an exception.
        assertFalse((before as Media).equals(null))
    }

    @Test
    fun searchSavesTheLastTypedQueryThreeSecondsLaterAndIsEnabledByTextOrFilter() {
        val model = GlobalContext.get().get<PreachSeriesSearchViewModel>()
        val history = GlobalContext.get().get<SearchHistoryDatabase>().history(SearchType.PREACHES)
        model.loadPreachFilterList()
        model.updateSearchEnabled("")
        assertFalse(model.searchEnabled.value!!)

        model.saveSearchAfterDelayTime("gra")
        model.saveSearchAfterDelayTime("graça")
        // Two calls close together: only the last query is saved once its delay passes.
        settleUi { history.value.orEmpty().isNotEmpty() }
        // The extra half second gives a late save of the first query time to show up.
        Thread.sleep(500)
        assertEquals(listOf("graça"), history.value!!.map { it.query })

        model.filterList.value = listOf(PreachFilter(1, "Fundamentos da fé"))
        model.updateSearchEnabled("")
        // A chosen filter enables search even with empty text.
        assertTrue(model.searchEnabled.value!!)
        model.savePreachFilterList()
        assertEquals(1, GlobalContext.get().get<GetPreachFilterListUseCase>().execute().size)
        model.clearPreachFilters()
        // Clearing also removes the saved filters, not only the shown ones.
        assertTrue(GlobalContext.get().get<GetPreachFilterListUseCase>().execute().isEmpty())
    }

    @Test
    fun thePlayerPausesOnlyWhatPlaysAndPlaysTheLastAudioAgainAfterAStop() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val player = MusicPlayer.getInstance()
        val audio = Audio("A graça", "Pr. André Lima", "https://a/1.mp3")
        player.prepare(audio)
        settleUi { player.duration == 600_000 }
        // prepare does not start playback, so pause has nothing to pause and returns false.
        assertFalse(player.pause())
        assertFalse(player.isPlaying(audio))

        player.play()
        // isPlaying matches the given audio, so a different audio reads false.
        assertTrue(player.isPlaying(audio) && !player.isPlaying(Audio("Outra", "", "https://a/2.mp3")))
        assertTrue(player.stop())
        assertFalse(player.isPlaying)
        // play with no argument starts the last audio again after a stop.
        player.play()
        settleUi { player.isPlaying(audio) }
        assertTrue(player.pause())
    }
}
