package br.com.velrerix.stub

import java.time.LocalDateTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The testimony paths, on the store's list "velrerix_testimony" (each with its category, text,
// datetime and author, "basic_user").

private const val TESTIMONIES = "velrerix_testimony"

fun BackendStub.testimonyRoutes() {
    get("api/v1/velrerix_testimony/") { request, _ ->
        val categories = request.query["category__in"]?.split(',')
        val testimonies = items(TESTIMONIES).filter { categories == null || it.text("category") in categories }
            .sortedBy { it.text("datetime") }
        page(if (request.query["order_by"] == "-datetime") testimonies.reversed() else testimonies, request.query)
    }
    // A testimony sent is kept with the time it came.
    post("api/v1/velrerix_testimony/") { request, _ ->
        add(TESTIMONIES, JsonObject(request.body!!.jsonObject + ("datetime" to JsonPrimitive(LocalDateTime.now().withNano(0).toString()))))
    }
}

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
