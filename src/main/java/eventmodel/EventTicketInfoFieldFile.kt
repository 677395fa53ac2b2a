package eventmodel

/** A file to send for a ticket's form field, as base64. */
data class EventTicketInfoFieldFileSubmit(val fieldId: Int, val file: String, val fileName: String?)

/** The file as the API keeps it. */
data class EventTicketInfoFieldFile(val id: Int, val url: String?)
