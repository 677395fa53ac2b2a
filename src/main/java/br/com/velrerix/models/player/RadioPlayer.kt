/*
 * Plays a list of radios one at a time over a MediaPlayer rebuilt for each station. The list and
 * position are set from outside. prepareRadio loads the station at the position and starts it once
 * prepared, and next and previous move within bounds and reload. Every status change goes through
 * the setter, which tells each observer, and play and pause act only from the statuses they check.
 */
package br.com.velrerix.models.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays one radio of a list at a time, on Android's [MediaPlayer], and tells its observers each
 * status it goes through.
 */
class RadioPlayer(private val context: Context) {
    private val observers = CopyOnWriteArrayList<MediaPlayerObserver>()
    private var radios: List<Radio> = emptyList()
    private var mediaPlayer: MediaPlayer? = null
    private var position = 0

    var playerStatus: MediaPlayerStatus = MediaPlayerStatus.FREE
        private set(value) {
            // Observers are told on every assignment, even when the status does not change.
            field = value
            observers.forEach { it.onStatusChange(value) }
        }

    val selectedRadioPos: Int
        get() = position

    /**
     * Null for an empty list or an out-of-range position, which makes prepareRadio do nothing.
     */
    val currentRadio: Radio?
        get() = radios.getOrNull(position)

    fun setRadioList(list: List<Radio>) {
        radios = list
    }

    fun getRadioList(): List<Radio> = radios

    /**
     * The position is not range-checked.
     */
    fun setSelectedRadioPos(pos: Int) {
        position = pos
    }

    fun registerObserver(observer: MediaPlayerObserver) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: MediaPlayerObserver) {
        observers.remove(observer)
    }

    /** Loads the selected radio and plays it once it is ready. */
    fun prepareRadio() {
        val radio = currentRadio ?: return
        mediaPlayer?.release()
        playerStatus = MediaPlayerStatus.LOADING
        mediaPlayer = MediaPlayer().apply {
            val headers = if (radio.token.isBlank()) emptyMap() else mapOf("Authorization" to radio.token)
            setDataSource(context, Uri.parse(radio.resource), headers)
            setOnPreparedListener {
                playerStatus = MediaPlayerStatus.PREPARED
                // Starts at once, because PREPARED is one of the statuses play requires.
                play()
            }
            setOnErrorListener { _, _, _ ->
                playerStatus = MediaPlayerStatus.FAIL_PREPARED
                true
            }
            setOnCompletionListener { playerStatus = MediaPlayerStatus.ENDED }
            prepareAsync()
        }
    }

    fun play() {
        // Acts only from PREPARED or PAUSED; during LOADING a play does nothing and no later start
        // is queued.
        if (playerStatus == MediaPlayerStatus.PREPARED || playerStatus == MediaPlayerStatus.PAUSED) {
            mediaPlayer?.start()
            playerStatus = MediaPlayerStatus.PLAYING
        }
    }

    fun pause() {
        if (playerStatus == MediaPlayerStatus.PLAYING) {
            mediaPlayer?.pause()
            playerStatus = MediaPlayerStatus.PAUSED
        }
    }

    fun nextRadio() = changeTo(position + 1)

    fun previousRadio() = changeTo(position - 1)

    private fun changeTo(pos: Int) {
        // There is no wrapping: previous at 0 asks for -1 and next at the last index asks for
        // size, and both are ignored without a status change.
        if (pos !in radios.indices) return
        position = pos
        // Observers see CHANGED_RADIO, then LOADING from prepareRadio.
        playerStatus = MediaPlayerStatus.CHANGED_RADIO
        prepareRadio()
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        playerStatus = MediaPlayerStatus.STOPPED
    }
}
