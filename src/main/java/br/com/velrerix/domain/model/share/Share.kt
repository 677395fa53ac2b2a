package br.com.velrerix.domain.model.share

import kotlinx.serialization.Serializable

/** The part of the app that a share link opens; value is the API's code for it. */
enum class ShareSection(val value: Int) { APP(1), NEWS(2), EVENT(3), DONATION(4) }

/** The API's answer to a share request: the link to send and the text to go with it. */
@Serializable
data class ShareContent(val url: String, val text: String? = null)
