package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The notification inbox's paths, on the store's list "notification" (each with its date and
// whether it was read, "was_read"), newest first.

private const val NOTIFICATIONS = "notification"

fun BackendStub.notificationRoutes() {
    get("api/v1/notification/") { request, _ ->
        val read = request.query["was_read"]?.toBoolean()
        val search = request.query["search"]
        val found = items(NOTIFICATIONS).filter { read == null || it.read == read }
            .filter { search == null || it.text("title").contains(search, true) || it.text("body").contains(search, true) }
        page(found.sortedByDescending { it.text("date") }, request.query)
    }
    post("api/v1/notification/read_all/") { _, _ ->
        save(NOTIFICATIONS, items(NOTIFICATIONS).map { JsonObject(it + ("was_read" to JsonPrimitive(true))) })
        Response(200, JsonObject(emptyMap()))
    }
    post("api/v1/notification/read/") { request, _ ->
        val body = request.body!!.jsonObject
        val all = items(NOTIFICATIONS)
        val id = body.text("id")
        if (all.none { it.text("id") == id }) return@post notFound()
        save(NOTIFICATIONS, all.map { if (it.text("id") == id) JsonObject(it + ("was_read" to body["was_read"]!!)) else it })
        Response(200, JsonObject(mapOf("was_read" to body["was_read"]!!)))
    }
}

private val JsonObject.read get() = this["was_read"]?.jsonPrimitive?.booleanOrNull ?: false

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
