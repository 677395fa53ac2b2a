package br.com.velrerix.models

import kotlinx.serialization.Serializable

/** A picture sent to the API: its name, content type and data URI (base64). */
@Serializable
data class Photo(val name: String, val contentType: String, val data: String)
