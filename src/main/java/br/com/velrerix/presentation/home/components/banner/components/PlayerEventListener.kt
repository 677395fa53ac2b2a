package br.com.velrerix.presentation.home.components.banner.components

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

internal class PlayerEventListener(
    private val onReadyCallback: (gt.a_2) -> Unit,
    private val onErrorCallback: () -> Unit,
) : ai.a_2 {
    /**
     * The error value is ignored; every error leads to the same callback.
     */
    override fun l(error: PlayerConstants.PlayerError) {
        onErrorCallback.invoke()
    }

    /**
     * Passes its argument on unchanged.
     */
    override fun s(youTubePlayer: gt.a_2) {
        onReadyCallback.invoke(youTubePlayer)
    }
}
