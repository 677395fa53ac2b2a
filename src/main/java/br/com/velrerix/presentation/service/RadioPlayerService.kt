/*
 * Runs a RadioPlayer in a service and keeps a foreground media-playback notification matching it.
 * onCreate builds the player and registers an observer that redraws the notification on each
 * player event, and onStartCommand posts the notification the first time. Binding returns
 * LocalBinder, through which a client reaches the service and then its player. The static running
 * flag is true from onCreate to onDestroy.
 */
package br.com.velrerix.presentation.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import br.com.velrerix.R
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import compat.NotificationChannelFactory

/**
 * Plays the radios in the foreground while the app binds it: the bound side drives [getPlayer]
 * (play, pause, next, previous) and reads its status; the notification shows the radio playing.
 */
class RadioPlayerService : Service() {
    private val binder = LocalBinder()
    /**
     * Set in onCreate; reading it through getPlayer earlier throws, as with any unset lateinit.
     */
    private lateinit var player: RadioPlayer

    /**
     * Each observed player event rebuilds and reposts the whole notification.
     */
    private val notificationUpdater = MediaPlayerObserver { showNotification() }

    inner class LocalBinder : Binder() {
        fun getService(): RadioPlayerService = this@RadioPlayerService
    }

    fun getPlayer(): RadioPlayer = player

    override fun onCreate() {
        super.onCreate()
        player = RadioPlayer(applicationContext)
        player.registerObserver(notificationUpdater)
        running = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showNotification()
        // Not sticky: if the system kills the service, it is not recreated for this start.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // The observer is removed before the player is released, and running is cleared only after
        // both.
        player.removeObserver(notificationUpdater)
        player.release()
        running = false
        super.onDestroy()
    }

    private fun showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating one that already exists with this id does
            // not add a second.
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannelFactory.create(CHANNEL_ID, getString(R.string.radio_channel_name), NotificationManager.IMPORTANCE_LOW),
            )
        }
        // Any status other than PLAYING is shown as paused.
        val status = getString(if (player.playerStatus == MediaPlayerStatus.PLAYING) R.string.radio_playing else R.string.radio_paused)
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_music_note_white_24dp)
            .setContentTitle(player.currentRadio?.title ?: getString(R.string.radio_title))
            .setContentText(status)
            .setOngoing(true)
            .build()
        // Calling startForeground again with the same id replaces the notification in place.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
    }

    companion object {
        private const val CHANNEL_ID = "channel_radio"
        private const val NOTIFICATION_ID = 2
        private var running = false

        @JvmStatic
        fun isRunning() = running
    }
}
