package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The home shell's paths: the signed-in user's payment status (pending while the store's user has
// "pending_payment", paid otherwise, unknown for a guest), the app's and the panel's news pop-ups
// ("app_news", "panel_news") and the signed-in user's new photo (kept on the store's user).

fun BackendStub.homeShellRoutes() {
    get("api/v1/pending_payment/") { request, _ ->
        val user = user(request)
        val status = when {
            user == null -> "unknown"
            user["pending_payment"]?.jsonPrimitive?.content == "true" -> "pending"
            else -> "paid"
        }
        Response(200, JsonObject(mapOf("status" to JsonPrimitive(status))))
    }
    get("api/v1/app_news/") { request, _ -> page(items("app_news"), request.query) }
    get("api/v1/panel_news/") { request, _ -> page(items("panel_news"), request.query) }
    route("PATCH", "api/v1/profile/photo/") { request, _ ->
        val user = user(request) ?: return@route Response(401, JsonObject(emptyMap()))
        Response(200, update("users", user, mapOf("photo" to JsonPrimitive(request.body!!.jsonObject["photo"]!!.jsonPrimitive.content))))
    }
}
