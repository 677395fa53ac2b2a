package br.com.velrerix.stub

import java.time.LocalDate
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The signed-in user's member profile and account, found by the Authorization that the call sends:
// "users" (an e-mail change keeps pending_email and email_token), "member_profile" (id = the user's
// id, "user" while it is linked, observations), "member_document", "delete_account_reason" (by
// request_code) and "deleted_account".

private const val USERS = "users"
private const val PROFILES = "member_profile"

/** The store's user whose Authorization the call sends, or none. */
fun BackendStub.user(request: BackendStub.Request) = items(USERS).firstOrNull { it["authorization"]?.jsonPrimitive?.content == request.authorization }

private fun BackendStub.profile(user: JsonObject) = items(PROFILES).firstOrNull { it["user"] == user["id"] }

fun BackendStub.update(resource: String, item: JsonObject, changes: Map<String, JsonElement>) =
    JsonObject(item + changes).also { changed -> save(resource, items(resource).map { if (it["id"] == item["id"]) changed else it }) }

private fun error(status: Int, detail: String) = BackendStub.Response(status, JsonObject(mapOf("detail" to JsonPrimitive(detail))))

private fun BackendStub.signedIn(request: BackendStub.Request, handle: (JsonObject) -> BackendStub.Response) =
    user(request)?.let(handle) ?: error(401, "Authentication required.")

fun BackendStub.profileRoutes() {
    get("api/v1/member_profile/") { request, _ -> signedIn(request) { user -> profile(user)?.let { BackendStub.Response(200, it) } ?: notFound() } }
    post("api/v1/member_profile/") { request, _ ->
        signedIn(request) { user ->
            val body = request.body!!.jsonObject
            val existing = profile(user)
            val saved = if (existing == null) {
                JsonObject(body + mapOf("id" to user["id"]!!, "user" to user["id"]!!, "email" to user["email"]!!, "observations" to JsonArray(emptyList())))
                    .also { save(PROFILES, items(PROFILES) + it) }
            } else {
                update(PROFILES, existing, body)
            }
            BackendStub.Response(201, saved)
        }
    }
    post("api/v1/member_profile/contestation/") { request, _ ->
        signedIn(request) { user ->
            val profile = profile(user) ?: return@signedIn notFound()
            val observations = profile["observations"]?.jsonArray.orEmpty()
            val message = JsonObject(
                mapOf(
                    "id" to JsonPrimitive(observations.size + 1),
                    "message" to request.body!!.jsonObject["observation"]!!,
                    "created_at" to JsonPrimitive(LocalDate.now().toString()),
                ),
            )
            update(PROFILES, profile, mapOf("observations" to JsonArray(observations + message)))
            BackendStub.Response(201, JsonObject(mapOf("id" to message["id"]!!, "observation" to message["message"]!!, "date" to message["created_at"]!!)))
        }
    }
    post("api/v1/member_profile/document/") { request, _ ->
        signedIn(request) { user -> add("member_document", JsonObject(request.body!!.jsonObject + ("user" to user["id"]!!))) }
    }
    post("api/v1/user/unlink/") { request, _ ->
        signedIn(request) { user ->
            profile(user)?.let { update(PROFILES, it, mapOf("user" to JsonNull)) }
            BackendStub.Response(200, JsonObject(emptyMap()))
        }
    }
    route("PATCH", "api/v1/user/(\\d+)/") { request, match ->
        signedIn(request) { user ->
            if (user["id"]?.jsonPrimitive?.content != match.groupValues[1]) return@signedIn error(403, "Not allowed.")
            val validated = request.body!!.jsonObject["was_user_validated"]!!
            profile(user)?.let { update(PROFILES, it, mapOf("was_user_validated" to validated)) }
            BackendStub.Response(200, update(USERS, user, mapOf("was_user_validated" to validated)))
        }
    }
    // The token goes to the new address; a resend makes a new one.
    post("api/v1/user/change_email/") { request, _ ->
        signedIn(request) { user ->
            val email = request.body!!.jsonObject["email"]!!.jsonPrimitive.content
            if (!Regex(".+@.+\\..+").matches(email)) return@signedIn error(400, "E-mail inválido.")
            val sent = (user["email_tokens_sent"]?.jsonPrimitive?.intOrNull ?: 0) + 1
            update(
                USERS, user,
                mapOf(
                    "pending_email" to JsonPrimitive(email), "email_token" to JsonPrimitive(Random.nextInt(100000, 1000000).toString()),
                    "email_tokens_sent" to JsonPrimitive(sent),
                ),
            )
            BackendStub.Response(200, JsonObject(emptyMap()))
        }
    }
    post("api/v1/user/change_email/validate/") { request, _ ->
        signedIn(request) { user ->
            val token = request.body!!.jsonObject["token"]!!.jsonPrimitive.content
            if (user["email_token"]?.jsonPrimitive?.content != token) return@signedIn error(400, "Código inválido.")
            BackendStub.Response(200, update(USERS, user, mapOf("email" to user["pending_email"]!!, "email_token" to JsonNull)))
        }
    }
    get("api/v1/delete_account_reason/") { request, _ ->
        BackendStub.Response(200, JsonArray(items("delete_account_reason").filter { it["request_code"]?.jsonPrimitive?.content == request.query["request_code"] }))
    }
    post("api/v1/user/delete_account/") { request, _ ->
        signedIn(request) { user ->
            save(USERS, items(USERS).filter { it["id"] != user["id"] })
            add("deleted_account", JsonObject(request.body!!.jsonObject + ("user" to user["id"]!!)))
        }
    }
}
