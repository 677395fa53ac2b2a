package br.com.velrerix.domain.model.preach

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** A preach (sermon), as api/v1/velrerix_preach/ gives it. */
@Serializable
data class Preach(
    val id: Int = 0,
    val title: String? = null,
    val preacher: String? = null,
    val description: String? = null,
    val image: String? = null,
    val date: String? = null,
    val seriesId: Int? = null,
    val audioUrl: String? = null,
    val soundcloudUrl: String? = null,
) {
    /** Where each medium of this preach stopped playing, while the app runs. */
    @Transient
    private val progress = mutableMapOf<PreachPlayMedia, PreachMediaProgress>()

    fun getMediaProgress(mediaType: PreachPlayMedia): PreachMediaProgress =
        progress.getOrPut(mediaType) { PreachMediaProgress(mediaType) }
}

enum class PreachPlayMedia { AUDIO, VIDEO }

/** The position (ms) reached in one medium of a preach. */
class PreachMediaProgress(val media: PreachPlayMedia, var position: Long = 0)
