package eventmeta

/** The position of a page in an event list (the API's meta): size, offset and total. */
data class EventMeta(val limit: Int = 15, val offset: Int = 0, val totalCount: Int = 0) {
    fun next() = copy(offset = offset + limit)
}
