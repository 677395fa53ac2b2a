/*
 * Adapts a Preach into a playable Media. It uses the direct audio URL when that URL is non-blank
 * and otherwise falls back to the SoundCloud URL. It also supplies an OAuth token value that stays
 * empty until setToken is called.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachMediaProgress
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.models.player.Media

class PreachAudioSource(val preach: Preach) {

    private var accessToken: String = ""

    /**
     * A whitespace-only audioUrl counts as blank, so soundcloudUrl is used. If both URLs are null,
     * the resource is an empty string.
     */
    private val mediaUrl: String
        get() = if (!preach.audioUrl.isNullOrBlank()) {
            preach.audioUrl!!
        } else {
            preach.soundcloudUrl ?: ""
        }

    /**
     * Each read builds a new object whose getters read the current preach and token on every
     * access. A token set afterwards therefore also shows up in earlier instances.
     */
    val media: Media
        get() = object : Media {
            override val title: String
                get() = preach.title ?: ""
            override val resource: String
                get() = mediaUrl
            override val token: String
                get() = "OAuth $accessToken"

            // The token is left out, so refreshing it does not make two media unequal.
            override fun equals(other: Any?): Boolean {
                val otherMedia = other as? Media
                return title == otherMedia?.title && resource == otherMedia?.resource
            }
        }

    fun getMediaProgress(mediaType: PreachPlayMedia): PreachMediaProgress {
        return preach.getMediaProgress(mediaType)
    }

    fun hasMediaUrl() = !preach.soundcloudUrl.isNullOrBlank() || !preach.audioUrl.isNullOrBlank()

    fun setToken(token: String) {
        accessToken = token
    }
}
