package paging

/** A page of a list: its items, where it starts, and whether a page follows it. */
data class PagedList<T>(val items: List<T>, val offset: Int, val totalCount: Int, val hasNext: Boolean) {
    val nextOffset: Int? get() = if (hasNext) offset + items.size else null
}
