package eventmodel

/** A kind of ticket that an event sells, with its price, tax, what is left, and the form each ticket fills. */
data class EventTicketType(
    val id: Int,
    val name: String,
    val price: Double,
    val tax: Double,
    val available: Int,
    val infoFields: List<EventTicketInfoField>,
)

/** A field of a ticket's form: text, or a file that is uploaded first. */
data class EventTicketInfoField(val id: Int, val label: String, val type: String, val required: Boolean) {
    val isFile: Boolean
        get() = type == "file"
}
