package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The login paths, on the store's list "users" (e-mail, password, code, the Google ID token
// "google_token", token, authorization, and "pending_payment" for a member whose payment is due,
// with the member's own fields that a login answers: photo, pendencies, tertiary_group, …).
// Codes asked for are kept under "sent_codes", password recoveries under "password_recoveries"; a
// registration adds a user (its e-mail once) with a token of its own.

private const val USERS = "users"

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull

private fun message(status: Int, text: String) = Response(status, JsonObject(mapOf("detail" to JsonPrimitive(text))))

/** The session that a login answers (the user as the store keeps it, without its secrets), or 402 while the user's payment is due. */
private fun session(user: JsonObject) =
    if (user["pending_payment"]?.jsonPrimitive?.booleanOrNull == true) {
        message(402, "Pagamento pendente.")
    } else {
        Response(200, JsonObject(user.filterKeys { it !in setOf("password", "code", "google_token") } + ("authorization_key" to user["authorization"]!!)))
    }

fun BackendStub.loginRoutes() {
    post("api/v1/login/") { request, _ ->
        val body = request.body!!.jsonObject
        items(USERS).firstOrNull { it.text("email") == body.text("email") && it.text("password") == body.text("password") }
            ?.let(::session) ?: message(400, "E-mail ou senha incorretos.")
    }
    post("api/v1/login/code/") { request, _ ->
        val code = request.body!!.jsonObject.text("code")
        items(USERS).firstOrNull { it.text("code") == code }?.let(::session) ?: message(400, "Código inválido.")
    }
    // A Google ID token that no user has answers 401 with "additional": the account may register.
    post("api/v1/login/google/") { request, _ ->
        val token = request.body!!.jsonObject.text("token")
        items(USERS).firstOrNull { token != null && it.text("google_token") == token }?.let(::session)
            ?: Response(401, JsonObject(mapOf("detail" to JsonPrimitive("Conta Google sem cadastro."), "additional" to JsonObject(mapOf("can_register" to JsonPrimitive(true))))))
    }
    post("api/v1/login/retrieve_code/") { request, _ ->
        val email = request.body!!.jsonObject.text("email")
        if (items(USERS).none { it.text("email") == email }) {
            message(404, "E-mail não encontrado.")
        } else {
            save("sent_codes", items("sent_codes") + JsonObject(mapOf("email" to JsonPrimitive(email))))
            Response(200, JsonObject(emptyMap()))
        }
    }
    post("api/v1/password_recovery/") { request, _ ->
        val email = request.body!!.jsonObject.text("email")
        if (items(USERS).none { it.text("email") == email }) {
            message(404, "E-mail não encontrado.")
        } else {
            add("password_recoveries", JsonObject(mapOf("email" to JsonPrimitive(email))))
        }
    }
    post("api/v1/register/") { request, _ ->
        val body = request.body!!.jsonObject
        if (items(USERS).any { it.text("email") == body.text("email") }) {
            message(400, "E-mail já cadastrado.")
        } else {
            val token = JsonPrimitive("tk-" + java.util.UUID.randomUUID())
            val session = mapOf("token" to token, "authorization" to JsonPrimitive("Token ${token.content}"))
            add(USERS, JsonObject(body.filterKeys { it in setOf("full_name", "email", "password", "google_token", "google_id") } + session))
        }
    }
}
