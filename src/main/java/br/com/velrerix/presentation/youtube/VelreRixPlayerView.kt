/*
 * Wraps the YouTube player library's view in a FrameLayout and configures it from public flags
 * before initialization. initialize records the video and ties the inner view to the given
 * lifecycle. It builds iframe options from the flags, and when the player is ready it stores it
 * and either loads or cues the video at startTime. youTubePlayer stays null until that ready
 * callback, so show can only change the video after it.
 */
package br.com.velrerix.presentation.youtube

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * The app's YouTube player: the library's [YouTubePlayerView] set up with the app's options. Set
 * the options, then [initialize] it with a video; [youTubePlayer] is there once the player is ready.
 */
class VelreRixPlayerView(context: Context) : FrameLayout(context) {
    var enableFullscreen = true
    var enableRelatedVideos = true
    var enableWebBasedView = true
    var autoPlay = false
    var muted = false

    var videoId: String? = null
        private set
    var youTubePlayer: YouTubePlayer? = null
        private set

    /**
     * Automatic initialization is turned off, so the player starts only through initialize with
     * the options built there.
     */
    private val playerView = YouTubePlayerView(context).apply { enableAutomaticInitialization = false }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun initialize(videoId: String, startTime: Float, lifecycle: Lifecycle, playerEventListener: YouTubePlayerListener) {
        this.videoId = videoId
        lifecycle.addObserver(playerView)
        // Each flag becomes 1 or 0 for its iframe parameter, and enableWebBasedView drives the
        // controls parameter.
        val options = IFramePlayerOptions.Builder()
            .controls(if (enableWebBasedView) 1 else 0)
            .fullscreen(if (enableFullscreen) 1 else 0)
            .rel(if (enableRelatedVideos) 1 else 0)
            .autoplay(if (autoPlay) 1 else 0)
            .mute(if (muted) 1 else 0)
            .build()
        playerView.addYouTubePlayerListener(playerEventListener)
        playerView.initialize(
            object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    this@VelreRixPlayerView.youTubePlayer = youTubePlayer
                    // autoPlay is read at ready time, not when initialize runs. loadVideo starts
                    // playback, while cueVideo only prepares the video at startTime. Here videoId
                    // is the initialize parameter, not the property.
                    if (autoPlay) youTubePlayer.loadVideo(videoId, startTime) else youTubePlayer.cueVideo(videoId, startTime)
                }
            },
            true,
            options,
        )
    }

    /** Shows another video in the player, once it is ready. */
    fun show(videoId: String) {
        this.videoId = videoId
        // Before the player is ready this only records videoId; the ready callback still plays the
        // id given to initialize.
        youTubePlayer?.loadVideo(videoId, 0f)
    }

    fun release() = playerView.release()
}
