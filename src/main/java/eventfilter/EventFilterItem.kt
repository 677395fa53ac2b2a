package eventfilter

import br.com.velrerix.shared.feature.event.domain.model.EventFilterType

/** A filter picked for an event list: a category id, a month number or a date, by type. */
data class EventFilterItem(
    val type: EventFilterType,
    val id: Int? = null,
    val dateValue: String? = null,
)
