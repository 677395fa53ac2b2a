package mapper

import br.com.velrerix.presentation.event.pages.ticket_purchase.TicketSelection

/** A line of the order's summary: what, and how much. */
data class SummaryItem(val title: String, val amount: Double)

/** The order's summary lines, one per ticket type chosen. */
class ItemMapper {
    fun map(selections: List<TicketSelection>) =
        selections.map { SummaryItem("${it.quantity}x ${it.ticketType.name}", it.ticketType.price * it.quantity) }
}
