package pagination

/** A page of an event list: its number (from 0) and size. */
data class EventPagination(val page: Int = 0, val pageSize: Int = 15)

fun EventPagination.offset(): Int = page * pageSize
