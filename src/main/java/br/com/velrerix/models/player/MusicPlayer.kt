/*
 * Keeps one app-wide audio player over a single Android MediaPlayer that is rebuilt for every
 * audio. prepare releases the old instance and starts asynchronous preparation. The prepared flag,
 * set by the listener, gates play, pause, seek and the time getters, while playWhenPrepared lets a
 * play or change made during preparation start playback once ready. stop releases the MediaPlayer
 * but keeps current, so the next play prepares it again, whereas releasePlayer forgets it too.
 */
package br.com.velrerix.models.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.context.GlobalContext

/**
 * The app's one audio player (the preach audio), on Android's [MediaPlayer]. A token given with the
 * audio goes to its source as the Authorization header.
 */
class MusicPlayer private constructor(private val context: Context) : Player {
    private val callbacks = CopyOnWriteArrayList<Player.Callback>()
    private var mediaPlayer: MediaPlayer? = null
    private var current: Audio? = null
    private var prepared = false
    private var playWhenPrepared = false

    override fun prepare(audio: Audio) {
        releaseMediaPlayer()
        current = audio
        playWhenPrepared = false
        mediaPlayer = MediaPlayer().apply {
            val headers = if (audio.token.isBlank()) emptyMap() else mapOf("Authorization" to audio.token)
            setDataSource(context, Uri.parse(audio.resource), headers)
            setOnPreparedListener {
                prepared = true
                callbacks.forEach { it.onPrepareStatusChange(true) }
                if (playWhenPrepared) play()
            }
            setOnErrorListener { _, _, _ ->
                prepared = false
                callbacks.forEach { it.onPrepareStatusChange(false) }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                true
            }
            setOnCompletionListener { callbacks.forEach { it.onStopped() } }
            prepareAsync()
        }
    }

    override fun play() {
        val player = mediaPlayer
        if (player == null) {
            // After a stop, play starts the last audio again.
            current?.let { change(it) }
            return
        }
        if (!prepared) {
            playWhenPrepared = true
            return
        }
        player.start()
        callbacks.forEach { it.onStarted(current) }
    }

    override fun pause(): Boolean {
        val player = mediaPlayer ?: return false
        // The flag is cleared first, so a pause during preparation cancels the pending start even
        // though it answers false.
        playWhenPrepared = false
        if (!prepared || !player.isPlaying) return false
        player.pause()
        callbacks.forEach { it.onPaused() }
        return true
    }

    override fun stop(): Boolean {
        if (mediaPlayer == null) return false
        releaseMediaPlayer()
        callbacks.forEach { it.onStopped() }
        return true
    }

    override fun seekTo(millisecond: Long) {
        // Clamped to the duration: with 60000 ms, a seek to 90000 goes to 60000 and a seek to -5
        // goes to 0. The call is ignored until prepared.
        if (prepared) mediaPlayer?.seekTo(millisecond.coerceIn(0, getDuration().toLong()).toInt())
    }

    override fun getDuration(): Int = if (prepared) mediaPlayer?.duration ?: 0 else 0

    override fun getProgress(): Int = if (prepared) mediaPlayer?.currentPosition ?: 0 else 0

    /** A downloaded audio: its resource is a file on the device. */
    override fun changeToDisk(audio: Audio) = change(audio)

    override fun change(audio: Audio) {
        prepare(audio)
        // Set after prepare, which resets it to false; the other order would never start playback.
        playWhenPrepared = true
    }

    override fun releasePlayer() {
        releaseMediaPlayer()
        // Unlike stop, this also clears current, so a later play does nothing.
        current = null
    }

    override fun isPlaying(): Boolean = prepared && mediaPlayer?.isPlaying == true

    override fun isPlaying(audio: Audio): Boolean = isPlaying() && audio == current

    override fun registerCallback(callback: Player.Callback) {
        callbacks.addIfAbsent(callback)
    }

    override fun unregisterCallback(callback: Player.Callback) {
        callbacks.remove(callback)
    }

    override fun getCurrentAudio(): Audio? = current

    private fun releaseMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    companion object {
        @Volatile
        private var instance: MusicPlayer? = null

        @JvmStatic
        fun getInstance(): Player = instance ?: synchronized(this) {
            instance ?: MusicPlayer(GlobalContext.get().get<Context>().applicationContext).also { instance = it }
        }
    }
}
