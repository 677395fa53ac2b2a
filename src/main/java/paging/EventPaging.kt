package paging

import pagingmodel.EventPagingData

/** True while the list has a page after this one. */
fun EventPagingData.hasNextPage() = nextOffset != null
