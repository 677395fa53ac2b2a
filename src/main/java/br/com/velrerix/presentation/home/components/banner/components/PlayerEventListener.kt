/*
 * Adapts the YouTube player listener to two lambdas: onReady hands the ready player to
 * onReadyCallback, and any player error calls onErrorCallback without passing the error; other
 * events keep the base listener's behaviour.
 */
package br.com.velrerix.presentation.home.components.banner.components

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

internal class PlayerEventListener(
    private val onReadyCallback: (YouTubePlayer) -> Unit,
    private val onErrorCallback: () -> Unit,
) : AbstractYouTubePlayerListener() {
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        onErrorCallback.invoke()
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        onReadyCallback.invoke(youTubePlayer)
    }
}
