package pagination

/** One page of a Django-style list: where it sits, and its items. */
data class ListPage<T>(val pagination: ListPageMeta, val items: List<T>)

/** A page's place as the API's `meta` gives it; [next] is null on the last page. */
data class ListPageMeta(val limit: Long, val next: String?, val offset: Long, val totalCount: Int)

fun ListPageMeta.hasNext() = next != null
