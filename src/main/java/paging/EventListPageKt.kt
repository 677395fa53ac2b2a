package paging

import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import pagination.EventListPage
import pagination.EventPage

/** This response as a page, each item turned by [transform]. */
fun <T, R> PagedListResponse<T>.toEventListPage(transform: (T) -> R) = EventListPage(
    EventPage(meta.limit.toLong(), meta.next, meta.offset.toLong(), meta.totalCount),
    items.map(transform),
)
