/*
 * Maps a response page to event paging data for the list.
 */
package pagingmapper

import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import eventmodel.EventItem
import pagingmodel.EventPagingData

fun <T> PagedListResponse<T>.toPagingData(transform: (T) -> EventItem): EventPagingData {
    val next = meta.offset + items.size
    // Offset 20 plus 10 items of 30 totals gives null, and an empty page also gives null.
    return EventPagingData(items.map(transform), meta.totalCount, next.takeIf { items.isNotEmpty() && it < meta.totalCount })
}
