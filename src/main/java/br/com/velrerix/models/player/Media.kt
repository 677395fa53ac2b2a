package br.com.velrerix.models.player

/** Something to play: its title, where it is and the authorization its source asks for. */
interface Media {
    val title: String
    val resource: String
    val token: String
}

enum class MediaPlayerStatus { FREE, STOPPED, PAUSED, ENDED, CHANGED_RADIO, FAIL_PREPARED, PREPARED, PLAYING, LOADING }

fun interface MediaPlayerObserver {
    fun onStatusChange(status: MediaPlayerStatus)
}
