package eventlist

import eventmeta.EventMeta
import eventmodel.EventDetails

/** One page of the legacy event list, with the page's position. */
data class EventListPage(val events: List<EventDetails>, val paging: EventMeta)
