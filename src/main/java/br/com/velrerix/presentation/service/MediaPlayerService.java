/*
 * Android service that wraps the shared MusicPlayer instance and keeps a foreground media
 * notification in step with it. It implements Player by forwarding every call to that instance,
 * and it also registers itself as a Player.Callback, so playback events come back into it. When
 * playback starts or pauses, it rebuilds two RemoteViews layouts and posts them as one ongoing
 * foreground notification. The buttons on those views send intents back to this same service.
 * onStartCommand then turns those intents into play, pause or a full stop.
 */
package br.com.velrerix.presentation.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import br.com.velrerix.R;
import br.com.velrerix.models.player.Audio;
import br.com.velrerix.models.player.MusicPlayer;
import br.com.velrerix.models.player.Player;
import br.com.velrerix.presentation.base.activity.BaseSplashActivity;

import compat.NotificationChannelFactory;

import logging.LogUtils;

public class MediaPlayerService extends Service implements Player, Player.Callback {

    public static final String TAG = LogUtils.getTag(MediaPlayerService.class);

    /**
     * Notification buttons target the service with these two actions, and onStartCommand matches
     * on them to decide what to do.
     */
    private static final String ACTION_PLAY_TOGGLE = "br.com.velrerix.movimentovoufluir.ACTION.PLAY_TOGGLE";
    private static final String ACTION_STOP_SERVICE = "br.com.velrerix.movimentovoufluir.ACTION.STOP_SERVICE";
    /**
     * The same id is used both to create the channel and to build the notification, so the
     * notification lands in that channel.
     */
    private static final String CHANNEL_ID_PLAY_MUSIC = "channel_play_music";

    public final Binder binder = new LocalBinder();
    public Player player;
    public RemoteViews notificationView;
    public RemoteViews smallNotificationView;
    /**
     * Set in onStarted and read by both view builders for the title and author text.
     */
    public Audio currentAudio;

    @Override public void onCreate() {
        super.onCreate();

        LogUtils.log(TAG, "Creating player service.");

        // The player is the shared MusicPlayer instance. Registering this service lets onStarted
        // and onPaused drive the notification.
        player = MusicPlayer.getInstance();
        player.registerCallback(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        LogUtils.log(TAG, "Destroying player service.");
        // Releases the player's resources once the service itself is gone.
        player.releasePlayer();
    }

    @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY service can be restarted by the system with a null intent, which is why
        // the action is read only when an intent exists.
        if (intent != null) {
            String action = intent.getAction();

            // The play/pause button sends this action, and it toggles on the player's current
            // state.
            if (ACTION_PLAY_TOGGLE.equals(action)) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            } else if (ACTION_STOP_SERVICE.equals(action)) {
                // The callback is unregistered before stopping, so later player events no longer
                // re-post the notification. stopForeground(true) then removes the notification,
                // and stopSelf ends the service.
                player.unregisterCallback(this);
                player.stop();
                stopForeground(true);
                stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    /**
     * Creates the expanded view on first use and reuses it afterwards. Every call rewrites the
     * text, the click targets and the button image, so the view always matches the current audio
     * and playing state.
     */
    public final RemoteViews buildNotificationView() {
        if (notificationView == null) {
            notificationView = new RemoteViews(getPackageName(), R.layout.remote_view_music_player);
        }

        notificationView.setTextViewText(R.id.remote_view_music_player_txt_title, currentAudio.getTitle());
        notificationView.setTextViewText(R.id.remote_view_music_player_txt_author, currentAudio.getAuthor());
        notificationView.setOnClickPendingIntent(R.id.remote_view_music_player_layout_close, createServicePendingIntent(ACTION_STOP_SERVICE));
        notificationView.setOnClickPendingIntent(R.id.remote_view_music_player_layout_play_or_pause, createServicePendingIntent(ACTION_PLAY_TOGGLE));

        // While playing, the button shows the pause image; otherwise it shows play.
        if (player.isPlaying()) {
            notificationView.setImageViewResource(R.id.remote_view_music_player_img_play_or_pause, R.drawable.ic_pause_black_36dp);
        } else {
            notificationView.setImageViewResource(R.id.remote_view_music_player_img_play_or_pause, R.drawable.ic_play_arrow_black_36dp);
        }

        return notificationView;
    }

    /**
     * Compact counterpart of buildNotificationView, using the small layout and the 24dp images. It
     * is cached and refreshed the same way.
     */
    public final RemoteViews buildSmallNotificationView() {
        if (smallNotificationView == null) {
            smallNotificationView = new RemoteViews(getPackageName(), R.layout.remote_view_music_player_small);
        }

        smallNotificationView.setTextViewText(R.id.remote_view_music_player_small_txt_title, currentAudio.getTitle());
        smallNotificationView.setTextViewText(R.id.remote_view_music_player_small_txt_author, currentAudio.getAuthor());
        smallNotificationView.setOnClickPendingIntent(R.id.remote_view_music_player_small_btn_stop, createServicePendingIntent(ACTION_STOP_SERVICE));
        smallNotificationView.setOnClickPendingIntent(R.id.remote_view_music_player_small_btn_play_or_pause, createServicePendingIntent(ACTION_PLAY_TOGGLE));

        if (player.isPlaying()) {
            smallNotificationView.setImageViewResource(R.id.remote_view_music_player_small_img_play_or_pause, R.drawable.ic_pause_black_24dp);
        } else {
            smallNotificationView.setImageViewResource(R.id.remote_view_music_player_small_img_play_or_pause, R.drawable.ic_play_arrow_black_24dp);
        }

        return smallNotificationView;
    }

    public final void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_ID_PLAY_MUSIC, "\u00c1udio", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Esse canal \u00e9 respons\u00e1vel por tocar \u00e1udios.");
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(notificationChannel);
    }

    public final void showNotification() {
        // Tapping the notification body opens BaseSplashActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, BaseSplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Notification channels exist only from API 26, so older versions skip channel setup.
        // Re-creating an existing channel id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        // Ongoing, so the user cannot swipe it away. The small view is the collapsed content, and
        // the big view is shown when expanded.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID_PLAY_MUSIC)
            .setSmallIcon(R.drawable.ic_music_note_white_24dp)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setCustomContentView(buildSmallNotificationView())
            .setCustomBigContentView(buildNotificationView())
            .setPriority(Notification.PRIORITY_MAX)
            .setOngoing(true)
            .build();

        // Id 1 is reused on every call, so each start or pause replaces the same notification
        // instead of adding another. The type declares media playback.
        ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    /**
     * Every PendingIntent uses request code 0. The two actions still produce distinct
     * PendingIntents because Intent matching compares the action.
     */
    public final PendingIntent createServicePendingIntent(String action) {
        Intent intent = new Intent(this, MediaPlayerService.class).setAction(action);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * This method and the Player methods that follow delegate straight to the shared player.
     */
    @Override public void play() {
        player.play();
    }

    @Override public boolean pause() {
        return player.pause();
    }

    @Override public boolean stop() {
        // Returns false instead of failing if onCreate has not assigned the player yet.
        return player != null && player.stop();
    }

    @Override public void seekTo(long millisecond) {
        player.seekTo(millisecond);
    }

    @Override public int getDuration() {
        return player.getDuration();
    }

    @Override public int getProgress() {
        return player.getProgress();
    }

    @Override public void changeToDisk(Audio audio) {
        player.changeToDisk(audio);
    }

    @Override public void prepare(Audio audio) {
        player.prepare(audio);
    }

    @Override public void change(Audio audio) {
        player.change(audio);
    }

    @Override public void releasePlayer() {
        player.releasePlayer();
    }

    @Override public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override public boolean isPlaying(Audio audio) {
        return player.isPlaying(audio);
    }

    @Override public void registerCallback(Callback callback) {
        player.registerCallback(callback);
    }

    @Override public void unregisterCallback(Callback callback) {
        player.unregisterCallback(callback);
    }

    @Override public Audio getCurrentAudio() {
        // Returns null when no player has been assigned.
        if (player != null) {
            return player.getCurrentAudio();
        }
        return null;
    }

    @Override public void onPrepareStatusChange(boolean isPrepared) {
        // no-op
    }

    /**
     * Re-posting after a pause swaps the button image to play.
     */
    @Override public void onPaused() {
        showNotification();
    }

    @Override public void onStopped() {
        // no-op
    }

    @Override public void onStarted(Audio audio) {
        // The audio must be stored first, because showNotification's view builders read
        // currentAudio.
        this.currentAudio = audio;
        showNotification();
    }

    public class LocalBinder extends Binder {
    }
}
