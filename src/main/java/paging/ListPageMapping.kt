package paging

import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import pagination.ListPage
import pagination.ListPageMeta

/** This response as a page, each item turned by [transform]. */
fun <T, R> PagedListResponse<T>.toListPage(transform: (T) -> R) = ListPage(
    ListPageMeta(meta.limit.toLong(), meta.next, meta.offset.toLong(), meta.totalCount),
    items.map(transform),
)
