package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The content paths: the institutional pages menu ("institutional_page_menu", each entry with its
// page), the news ("news"), the messages sent to the church (kept under "contacts") and the
// prophetic room's password ("prophetic_room_password"), for a signed-in user only.

fun BackendStub.contentRoutes() {
    get("api/v1/institutional_page_menu/") { request, _ -> page(items("institutional_page_menu"), request.query) }
    get("api/v1/institutional_page_menu/(\\d+)/") { _, match ->
        items("institutional_page_menu").firstOrNull { it["id"]!!.jsonPrimitive.content == match.groupValues[1] }
            ?.let { Response(200, it) } ?: notFound()
    }
    get("api/v1/prophetic_room/password/") { request, _ ->
        if (request.authorization == null) Response(401, JsonObject(emptyMap())) else single("prophetic_room_password")
    }
    post("api/v1/contact/") { request, _ -> add("contacts", request.body!!.jsonObject) }
    get("api/v1/news/(\\d+)/") { _, match ->
        items("news").firstOrNull { it["id"]!!.jsonPrimitive.content == match.groupValues[1] }?.let { Response(200, it) } ?: notFound()
    }
}
