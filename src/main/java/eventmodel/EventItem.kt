package eventmodel

import br.com.velrerix.shared.feature.event.domain.model.EventInscriptionStatus

/** An event in a list (shared event feature); dates are the API's ISO text. */
data class EventItem(
    val id: Long,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val isMarked: Boolean,
    val startDate: String?,
    val endDate: String?,
    val status: EventInscriptionStatus = EventInscriptionStatus.NONE,
    val isExclusive: Boolean = false,
)
