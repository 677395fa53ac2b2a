package br.com.velrerix.stub

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Preaches and their series, the user's SoundCloud token, radios, lives and prayer requests, on
// the store's "velrerix_preach", "velrerix_preach_series", "soundcloud_token", "radio", "live" and
// "prayer_request".

fun BackendStub.preachRoutes() {
    get("api/v1/velrerix_preach/") { request, _ ->
        val series = request.query["series__in"]?.split(',')
        val search = request.query["search"]?.lowercase()
        val preaches = items("velrerix_preach")
            .filter { series == null || it.text("series_id") in series }
            .filter { search == null || listOf("title", "preacher", "description").any { key -> search in it.text(key).lowercase() } }
            .sortedBy { it.text("date") }
        page(if (request.query["order_by"] == "-date") preaches.reversed() else preaches, request.query)
    }
    get("api/v1/velrerix_preach/(\\d+)/") { _, match ->
        items("velrerix_preach").firstOrNull { it.text("id") == match.groupValues[1] }?.let { BackendStub.Response(200, it) } ?: notFound()
    }
    get("api/v1/velrerix_preach_series/") { request, _ ->
        val highlighted = request.query["highlighted"]
        page(items("velrerix_preach_series").filter { highlighted == null || it.text("highlighted") == highlighted }, request.query)
    }
    get("api/v1/soundcloud/token/") { _, _ -> single("soundcloud_token") }
    get("api/v1/radio/") { request, _ -> page(items("radio"), request.query) }
    get("api/v1/live/") { request, _ ->
        val lives = items("live").sortedBy { it.text("date") }
        page(if (request.query["order_by"] == "-date") lives.reversed() else lives, request.query)
    }
    post("api/v1/prayer_request/") { request, _ -> add("prayer_request", request.body!!.jsonObject) }
}

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
