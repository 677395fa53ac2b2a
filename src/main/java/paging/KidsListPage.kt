package paging

import br.com.velrerix.domain.model.kids.KidCheckout
import reservation.state.Reservation

/** A page of a kids list: the checkouts (items) or the reservations (page), and its position. */
data class KidsListPage(
    val items: List<KidCheckout> = emptyList(),
    val page: List<Reservation> = emptyList(),
    val pagination: Pagination,
)

/** Where a page sits: its offset and size, and how many there are in all. */
data class Pagination(val offset: Int, val limit: Int, val total: Long)
