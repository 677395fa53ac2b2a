package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The home shell's paths: the signed-in user's payment status (pending while the store's user has
// "pending_payment", paid otherwise, unknown for a guest), the app's and the panel's news pop-ups ("app_news", "panel_news") and the
// signed-in user's new photo (kept on the store's user, found by the Authorization header).

fun BackendStub.homeShellRoutes() {
    get("api/v1/pending_payment/") { request, _ ->
        val user = items("users").firstOrNull { it["authorization"]?.jsonPrimitive?.content == request.authorization }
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
        val users = items("users")
        val user = users.firstOrNull { it["authorization"]?.jsonPrimitive?.content == request.authorization }
            ?: return@route Response(401, JsonObject(emptyMap()))
        val updated = JsonObject(user + ("photo" to JsonPrimitive(request.body!!.jsonObject["photo"]!!.jsonPrimitive.content)))
        save("users", users.map { if (it === user) updated else it })
        Response(200, updated)
    }
}
