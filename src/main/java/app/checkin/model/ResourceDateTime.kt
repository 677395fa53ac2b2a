/*
 * Pairs a datetime string with a resource URI; it is not a data class, so equality compares
 * references.
 */
package app.checkin.model

class ResourceDateTime(
    val datetime: String,
    val resourceUri: String,
)
