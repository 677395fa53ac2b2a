package model

/** A notification of the user's inbox, with its date as the app shows it. */
data class Notification(
    val id: Long,
    val read: Boolean,
    val title: String,
    val body: String,
    val image: String?,
    val url: String?,
    val date: String,
)
