package pagination

import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import paging.PagedList

/** This response as a page, each item turned by [transform]. */
fun <T, R> PagedListResponse<T>.map(transform: (T) -> R) =
    PagedList(items.map(transform), meta.offset, meta.totalCount, meta.next != null)

fun canLoadMore(pagination: PagedList<*>) = pagination.hasNext
