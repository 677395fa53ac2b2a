package pagingmodel

import eventmodel.EventItem

/** One page of events, with the offset of the next page (null on the last page). */
data class EventPagingData(
    val events: List<EventItem>,
    val totalCount: Int,
    val nextOffset: Int?,
)
