package eventmodel

data class EventTicket(val id: Int, val eventName: String?, val ticketTypeName: String?, val code: String?)

/** One answer a ticket's buyer gave to the event's form. */
data class EventTicketBuyerInfo(val label: String, val value: String?)
