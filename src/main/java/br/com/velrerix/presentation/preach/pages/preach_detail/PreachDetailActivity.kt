/*
 * Shows one preach with play, pause, rewind and forward controls. The activity loads the preach by
 * the id in its intent and builds a PreachDetailAudioViewModel for it. It turns that model's
 * actions into calls on the shared MusicPlayer. As a Player.Callback it writes the player's events
 * back as playerStatus, saving the position on pause and seeking back to it after a prepare.
 * Compose state on the activity switches the screen between loading, failure and the detail.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.data.data_sources.preach.PreachRemoteDataSource
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.models.player.Audio
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.MusicPlayer
import br.com.velrerix.models.player.Player
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachAudioCallbacks
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioAction
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.service.MediaPlayerService
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme

/**
 * A preach: its texts and its audio. The audio plays in [MediaPlayerService] (so it goes on in
 * the background with the notification's controls), through the app's one [MusicPlayer].
 */
class PreachDetailActivity : AppCompatActivity(), Player.Callback, PreachAudioCallbacks {
    private val preach = mutableStateOf<Preach?>(null)
    private val failed = mutableStateOf(false)
    /**
     * Set in showAudio before the preach is shown, so the detail can read it non-null; the player
     * callbacks allow for it still being null.
     */
    var audioViewModel: PreachDetailAudioViewModel? = null
        private set
    /**
     * A getter, so every use goes through MusicPlayer.getInstance().
     */
    private val player: Player get() = MusicPlayer.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getIntExtra(EXTRA_ID, 0)
        lifecycleScope.launch {
            // Any exception from the request switches the screen to the error text.
            runCatching { get<PreachRemoteDataSource>().preach(id) }
                .onSuccess { showAudio(it) }
                .onFailure { failed.value = true }
        }
        setContent {
            AppTheme {
                val shown = preach.value
                // Failure is checked first, so an error replaces the spinner; the detail shows
                // only once a preach is loaded.
                when {
                    failed.value -> Text(stringResource(R.string.preach_detail_error), Modifier.padding(16.dp))
                    shown == null -> CircularProgressIndicator()
                    else -> PreachDetail(shown, audioViewModel!!)
                }
            }
        }
    }

    private fun showAudio(loaded: Preach) {
        val model = getViewModel<PreachDetailAudioViewModel> { parametersOf(loaded) }
        audioViewModel = model
        model.loadSoundCloudAccessToken()
        // Observed with this activity's lifecycle: each action becomes a player call, with rewind
        // and forward moving the position by SKIP_MS either way.
        model.actions.observe(this) { event ->
            when (event.action) {
                PreachDetailAudioAction.PLAY -> play(model)
                PreachDetailAudioAction.PAUSE -> player.pause()
                PreachDetailAudioAction.REWIND -> player.seekTo(player.progress - SKIP_MS)
                PreachDetailAudioAction.FORWARD -> player.seekTo(player.progress + SKIP_MS)
            }
        }
        // Registered before the status sync below, so later player events update this view model;
        // onDestroy removes it.
        player.registerCallback(this)
        val media = model.audioSource.media
        // If the player already holds this preach's audio, such as when the screen is reopened
        // during playback, the status starts as playing or paused.
        if (player.currentAudio?.resource == media.resource) {
            model.playerStatus.value = if (player.isPlaying) MediaPlayerStatus.PLAYING else MediaPlayerStatus.PAUSED
        }
        // Set last, because the composition reads audioViewModel with !! as soon as preach is
        // non-null.
        preach.value = loaded
    }

    /** Starts the service that keeps the audio going, then plays this preach's audio from where it stopped. */
    private fun play(model: PreachDetailAudioViewModel) {
        startService(Intent(this, MediaPlayerService::class.java))
        val media = model.audioSource.media
        // The player is prepared only for a different resource, so resuming the same audio skips
        // LOADING and the prepare.
        if (player.currentAudio?.resource != media.resource) {
            model.playerStatus.value = MediaPlayerStatus.LOADING
            player.prepare(Audio(media.title, model.audioSource.preach.preacher.orEmpty(), media.resource, media.token))
        }
        player.play()
    }

    override fun onPrepareStatusChange(isPrepared: Boolean) {
        // Reports prepared or failed; only after a successful prepare, and only if this preach has
        // saved audio progress, it seeks back to that position.
        audioViewModel?.playerStatus?.value = if (isPrepared) MediaPlayerStatus.PREPARED else MediaPlayerStatus.FAIL_PREPARED
        val progress = audioViewModel?.audioSource?.getMediaProgress(PreachPlayMedia.AUDIO) ?: return
        if (isPrepared) player.seekTo(progress.position)
    }

    override fun onPaused() {
        // The saved position is what the next successful prepare seeks back to.
        audioViewModel?.audioSource?.getMediaProgress(PreachPlayMedia.AUDIO)?.position = player.progress.toLong()
        audioViewModel?.playerStatus?.value = MediaPlayerStatus.PAUSED
    }

    /**
     * A stop is reported the same way as the audio ending.
     */
    override fun onStopped() = onAudioFinished()

    override fun onStarted(audio: Audio?) {
        audioViewModel?.playerStatus?.value = MediaPlayerStatus.PLAYING
    }

    override fun onAudioFinished() {
        audioViewModel?.playerStatus?.value = MediaPlayerStatus.ENDED
    }

    override fun onDestroy() {
        // Unregistering keeps the shared player from calling back into a destroyed activity.
        player.unregisterCallback(this)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ID = "preach_id"
        private const val SKIP_MS = 15_000L

        fun start(activity: Activity, id: Int, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, PreachDetailActivity::class.java).putExtra(EXTRA_ID, id), requestCode)
        }
    }
}

@Composable
private fun PreachDetail(preach: Preach, model: PreachDetailAudioViewModel) {
    // The LiveData values become flows, collected as false until they first emit.
    val playing by model.playing.asFlow().collectAsState(false)
    val loading by model.loading.asFlow().collectAsState(false)
    // Reading the token state makes the play button's enabled check run again whenever that state
    // changes.
    val token by model.state.collectAsState()
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(preach.title.orEmpty(), fontWeight = FontWeight.Bold)
        Text(preach.preacher.orEmpty())
        Text(preach.description.orEmpty())
        // Controls show only when the preach has a media URL; pause replaces play while the audio
        // is playing.
        if (model.audioSource.hasMediaUrl()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = model::rewind) { Text(stringResource(R.string.preach_audio_rewind)) }
                if (playing) {
                    Button(onClick = { model.pause() }) { Text(stringResource(R.string.preach_audio_pause)) }
                } else {
                    Button(onClick = model::playManually, enabled = token.let { model.isSoundCloudPlayable() }) {
                        Text(stringResource(R.string.preach_audio_play))
                    }
                }
                TextButton(onClick = { model.forward() }) { Text(stringResource(R.string.preach_audio_forward)) }
            }
            if (loading) Text(stringResource(R.string.preach_audio_loading))
        }
    }
}
