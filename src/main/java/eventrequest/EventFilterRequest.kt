package eventrequest

/** What an event list asks for, in the use cases' terms; the repository turns it into the API's query. */
data class EventFilterRequest(
    val limit: Int? = null,
    val offset: Int? = null,
    val isLive: Boolean? = null,
    val dateStart: String? = null,
    val dateEnd: String? = null,
    val isNext: String? = null,
    val isHighlighted: Boolean? = null,
    val categories: String? = null,
    val isFreeParticipant: Boolean? = null,
    val isWithSubscription: Boolean? = null,
    val date: String? = null,
    val weekFilter: Boolean? = null,
    val monthFilter: Boolean? = null,
    val isMultiDay: Boolean? = null,
    val fields: String? = null,
    val search: String? = null,
)
