package br.com.velrerix.models.player

/** An audio that the [MusicPlayer] plays: title and author for the notification, its URL and token. */
class Audio(val title: String, val author: String, val resource: String, val token: String = "") {
    override fun equals(other: Any?) = other is Audio && other.resource == resource

    override fun hashCode() = resource.hashCode()
}
