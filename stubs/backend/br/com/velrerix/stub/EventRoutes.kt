/*
 * Serves the event paths from the stub's store. Events pass through each query filter (flags, date
 * ranges, categories, day, name search, this month or week) and are then sorted by start. Date
 * filters compare the stored text, so they depend on ISO-formatted values. No payment is ever
 * processed. A free order is saved as paid. A paid one is saved as pending, with a 3-D Secure key
 * built from its id for card or a localhost link otherwise. Its total is the tickets' price plus
 * tax, minus a coupon's percentage of as many tickets as the coupon has uses left.
 */
package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The event paths: events (filters, paging, marks), categories, tickets and ticket purchases, on the
// store's lists "velrerix_event" (with each event's "ticket_types"), "event_category", "event_ticket",
// "event_transaction", "event_coupon", and the "payment_options" that the payment form asks for.

private const val EVENTS = "velrerix_event"
private const val TRANSACTIONS = "event_transaction"

/** The flags that filter on the event's field of the same name. */
private val FLAGS = listOf(
    "is_live", "show_on_app", "is_registered", "is_highlighted", "pay_to_participate",
    "has_free_tickets", "is_subscription_active", "agenda_enabled",
)

fun BackendStub.eventRoutes() {
    get("api/v2/velrerix_event/") { request, _ -> page(events(request.query), request.query) }
    get("api/v2/velrerix_event/marked_events/") { request, _ ->
        page(events(request.query).filter { it.flag("marked") }, request.query)
    }
    get("api/v2/velrerix_event/is_recurrent_outsider/") { request, _ ->
        val known = items(TRANSACTIONS).any { it.flag("outsider") && it.text("email") == request.query["email"] }
        Response(200, JsonObject(mapOf("is_recurrent_outsider" to JsonPrimitive(known))))
    }
    get("api/v2/velrerix_event/(\\d+)/") { _, match -> one(EVENTS, match) }
    post("api/v2/velrerix_event/(\\d+)/toggle_mark/") { _, match ->
        change(EVENTS, match) { it + ("marked" to JsonPrimitive(!it.flag("marked"))) }
    }
    get("api/v2/event_category/") { request, _ -> page(items("event_category"), request.query) }
    get("api/v2/event_ticket/") { request, _ -> page(items("event_ticket"), request.query) }
    get("api/v2/event_ticket/(\\d+)/") { _, match -> one("event_ticket", match) }
    get("api/v2/event_transaction/") { request, _ -> page(items(TRANSACTIONS), request.query) }
    // A purchase is kept; a paid one stays pending, as no payment passes here.
    post("api/v2/event_transaction/") { request, _ -> purchase(request, paid = true, outsider = false) }
    post("api/v2/event_transaction/no_payment/") { request, _ -> purchase(request, paid = false, outsider = false) }
    post("api/v2/event_transaction/outsider/") { request, _ -> purchase(request, paid = true, outsider = true) }
    post("api/v2/event_transaction/outsider/no_payment/") { request, _ -> purchase(request, paid = false, outsider = true) }
    post("api/v2/event_transaction/(\\d+)/cancel/") { _, match ->
        change(TRANSACTIONS, match) { it + ("payment_status" to JsonPrimitive("canceled")) }
    }
    post("api/v2/event_transaction/(\\d+)/refund/") { _, match ->
        val transaction = items(TRANSACTIONS).firstOrNull { it.id == match.groupValues[1].toInt() }
        if (transaction?.text("payment_status") != "paid") {
            Response(400, JsonObject(mapOf("detail" to JsonPrimitive("Só uma compra paga pode ser reembolsada."))))
        } else {
            change(TRANSACTIONS, match) { it + ("payment_status" to JsonPrimitive("refunded")) }
        }
    }
    post("api/v2/event_transaction/discount_coupon/") { request, _ -> coupon(request.body!!.jsonObject) }
    route("DELETE", "api/v2/event_transaction/discount_coupon/(\\d+)/") { _, match -> one("event_coupon", match) }
    post("api/v2/event_ticket_info_field_file/") { request, _ -> add("event_ticket_info_field_file", request.body!!.jsonObject) }
    // How an amount may be paid: the store's options, for that amount.
    get("api/v1/payment_options/") { request, _ ->
        val amount = request.query["amount"]?.toDoubleOrNull() ?: return@get Response(400, JsonObject(emptyMap()))
        single("payment_options").let { Response(it.status, JsonObject(it.body.jsonObject + ("price" to JsonPrimitive(amount)))) }
    }
}

/** The tickets asked for, one by one, each with its type as the event sells it. */
private fun BackendStub.orderedTickets(body: JsonObject): List<JsonObject> {
    val types = items(EVENTS).firstOrNull { it.id == body.number("event") }?.get("ticket_types")?.jsonArray.orEmpty().map { it.jsonObject }
    return body["tickets"]!!.jsonArray.map { it.jsonObject }.flatMap { ticket ->
        val type = types.first { it.id == ticket.number("ticket_type") }
        List(ticket.number("quantity")) { type }
    }
}

/** What a coupon takes off: its percentage of the first tickets, as many as it has uses left. */
private fun BackendStub.discount(body: JsonObject): Double {
    val coupon = items("event_coupon").firstOrNull { it.text("code").equals(body.text("coupon_code"), ignoreCase = true) } ?: return 0.0
    return orderedTickets(body).take(coupon.number("uses_left")).sumOf { it.amount("price") } * coupon.amount("discount_percent") / 100
}

/** The events that the query's filters let through, by start (or `-start`). */
private fun BackendStub.events(query: Map<String, String>): List<JsonObject> {
    var events = items(EVENTS)
    fun keep(test: (JsonObject) -> Boolean) {
        events = events.filter(test)
    }
    FLAGS.forEach { name -> query[name]?.let { value -> keep { it.flag(name) == value.toBoolean() } } }
    query["has_tickets"]?.let { value -> keep { (it.number("available_tickets") > 0) == value.toBoolean() } }
    query["has_ongoing_tickets"]?.let { value ->
        keep { (it.flag("is_subscription_active") && it.number("available_tickets") > 0) == value.toBoolean() }
    }
    query["start__gte"]?.let { value -> keep { it.text("start") >= value } }
    query["start__lte"]?.let { value -> keep { it.text("start") <= value } }
    query["end__gte"]?.let { value -> keep { it.text("end") >= value } }
    query["limit_date__gte"]?.let { value -> keep { it.text("limit_date") >= value } }
    query["categories_filter"]?.split(',')?.let { ids ->
        keep { event -> event["categories"]!!.jsonArray.any { it.jsonPrimitive.content in ids } }
    }
    query["day"]?.take(10)?.let { day -> keep { it.text("start").take(10) <= day && day <= it.text("end").take(10) } }
    query["search"]?.let { text -> keep { it.text("name").contains(text, ignoreCase = true) } }
    val today = LocalDate.now()
    if (query["this_month"] == "true") keep { it.text("start").take(7) == today.toString().take(7) }
    if (query["this_week"] == "true") {
        val monday = today.minusDays(today.dayOfWeek.value - 1L)
        keep { ChronoUnit.DAYS.between(monday, LocalDate.parse(it.text("start").take(10))) in 0..6 }
    }
    events = events.sortedBy { it.text("start") }
    return if (query["order_by"] == "-start") events.reversed() else events
}

private fun BackendStub.one(resource: String, match: MatchResult): Response =
    items(resource).firstOrNull { it.id == match.groupValues[1].toInt() }?.let { Response(200, it) } ?: notFound()

private fun BackendStub.change(resource: String, match: MatchResult, update: (JsonObject) -> Map<String, JsonElement>): Response {
    val id = match.groupValues[1].toInt()
    val all = items(resource)
    val changed = all.firstOrNull { it.id == id }?.let { JsonObject(update(it)) } ?: return notFound()
    save(resource, all.map { if (it.id == id) changed else it })
    return Response(200, changed)
}

private fun BackendStub.purchase(request: BackendStub.Request, paid: Boolean, outsider: Boolean): Response {
    val body = request.body!!.jsonObject
    val event = items(EVENTS).firstOrNull { it.id == body.number("event") } ?: return notFound()
    val quantity = body["tickets"]!!.jsonArray.sumOf { it.jsonObject.number("quantity") }
    val tickets = orderedTickets(body)
    val method = body["payment"]?.jsonObject?.text("payment_type_name")?.lowercase() ?: "credit_card"
    if (paid && body.text("recaptcha_token").isEmpty()) {
        return Response(400, JsonObject(mapOf("detail" to JsonPrimitive("Verificação de segurança ausente."))))
    }
    val total = tickets.sumOf { it.amount("price") + it.amount("tax") } - discount(body)
    val id = (items(TRANSACTIONS).maxOfOrNull { it.id } ?: 0) + 1
    // A paid order waits for its payment: a card asks for 3-D Secure, Pix and boleto give a link to pay.
    val payment = if (!paid) {
        mapOf("payment_method" to JsonPrimitive("free"), "payment_status" to JsonPrimitive("paid"))
    } else {
        mapOf("payment_method" to JsonPrimitive(method), "payment_status" to JsonPrimitive("pending")) +
            if (method == "credit_card") mapOf("authentication_keys" to JsonPrimitive("3ds-$id")) else mapOf("payment_url" to JsonPrimitive("http://localhost/pagar/$id"))
    }
    return add(
        TRANSACTIONS, JsonObject(
            body + payment + mapOf(
                "outsider" to JsonPrimitive(outsider),
                "event_name" to event["name"]!!,
                "tickets_count" to JsonPrimitive(quantity),
                "total" to JsonPrimitive(total),
                "created_at" to JsonPrimitive(java.time.LocalDateTime.now().withNano(0).toString()),
            )
        )
    )
}

/** A coupon of the event answers applied, or partially when fewer uses are left than tickets asked. */
private fun BackendStub.coupon(body: JsonObject): Response {
    val coupon = items("event_coupon").firstOrNull {
        it.text("code").equals(body.text("coupon_code"), ignoreCase = true) && it.number("event") == body.number("event")
    } ?: return Response(400, JsonObject(mapOf("code" to JsonPrimitive("11052"), "detail" to JsonPrimitive("Cupom inválido."))))
    val quantity = body["tickets"]!!.jsonArray.sumOf { it.jsonObject.number("quantity") }
    val left = coupon.number("uses_left")
    if (left == 0) return Response(400, JsonObject(mapOf("code" to JsonPrimitive("11051"), "detail" to JsonPrimitive("Cupom esgotado."))))
    val status = if (left < quantity) "partially_applied" else "applied"
    return Response(
        200,
        JsonObject(mapOf("id" to coupon["id"]!!, "code" to coupon["code"]!!, "status" to JsonPrimitive(status), "discount" to JsonPrimitive(discount(body)))),
    )
}

private val JsonObject.id get() = number("id")

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()

private fun JsonObject.flag(key: String) = this[key]?.jsonPrimitive?.booleanOrNull ?: false

private fun JsonObject.number(key: String) = this[key]?.jsonPrimitive?.intOrNull ?: 0

private fun JsonObject.amount(key: String) = this[key]?.jsonPrimitive?.doubleOrNull ?: 0.0
