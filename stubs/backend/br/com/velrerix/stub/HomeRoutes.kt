package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

// The home feed's sections: banners ("home_banner"), the live entry ("home_live"), the shortcuts
// ("home_shortcut", answered as a bare array), preaches ("home_preach") and
// the count of the inbox's unread notifications ("notification", by "was_read") and the local
// churches to choose from ("tertiary_group").

fun BackendStub.homeRoutes() {
    get("api/v1/home/banners/") { request, _ -> page(items("home_banner"), request.query) }
    get("api/v1/home/live/") { request, _ -> page(items("home_live"), request.query) }
    get("api/v1/home/preaches/") { request, _ -> page(items("home_preach"), request.query) }
    get("api/v1/home/shortcuts/") { _, _ -> Response(200, JsonArray(items("home_shortcut"))) }
    get("api/v1/tertiary_group/") { request, _ -> page(items("tertiary_group"), request.query) }
    get("api/v1/notification/unread_count/") { _, _ ->
        val unread = items("notification").count { it["was_read"]?.jsonPrimitive?.booleanOrNull != true }
        Response(200, JsonObject(mapOf("count" to JsonPrimitive(unread))))
    }
}
