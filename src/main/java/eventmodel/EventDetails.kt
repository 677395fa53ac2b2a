package eventmodel

/** An event as the legacy event screens show it; dates are the API's ISO text. */
data class EventDetails(
    val id: Int,
    val title: String,
    val description: String?,
    val startDate: String?,
    val endDate: String?,
    val imageUrl: String?,
    val siteUrl: String?,
    val isMarked: Boolean,
)
