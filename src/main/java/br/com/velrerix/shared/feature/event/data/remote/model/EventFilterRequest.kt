package br.com.velrerix.shared.feature.event.data.remote.model

/** The query of GET api/v2/velrerix_event/; a null value is left out of the request. */
data class EventFilterRequest(
    val offset: Int? = null,
    val limit: Int? = null,
    val isLive: Boolean? = null,
    val startGte: String? = null,
    val startLte: String? = null,
    val endGte: String? = null,
    val isHighlighted: Boolean? = null,
    val categoriesFilter: String? = null,
    val hasFreeTickets: Boolean? = null,
    val hasOngoingTickets: Boolean? = null,
    val day: String? = null,
    val thisWeek: Boolean? = null,
    val thisMonth: Boolean? = null,
    val agendaEnabled: Boolean? = null,
    val orderBy: String? = null,
    val search: String? = null,
    val fields: String? = null,
)
