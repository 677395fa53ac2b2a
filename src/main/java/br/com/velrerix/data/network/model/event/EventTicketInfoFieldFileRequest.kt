package br.com.velrerix.data.network.model.event

import kotlinx.serialization.Serializable

/** A file for a ticket's form field: the field's id and the file as base64. */
@Serializable
data class EventTicketInfoFieldFileRequest(val field: Int, val file: String, val fileName: String? = null)

@Serializable
data class EventTicketInfoFieldFileResponse(val id: Int = 0, val field: Int = 0, val file: String? = null)
