package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The small-group paths, on the store's lists "small_group" (the church's groups, with the kinds of
// content each has) and "small_group_member" (the signed-in user's memberships, by group id).

private const val GROUPS = "small_group"
private const val MEMBERS = "small_group_member"

fun BackendStub.smallGroupRoutes() {
    get("api/v1/small_group/") { request, _ ->
        val kind = request.query["has_content_of"]
        page(groups().filter { group -> kind == null || group["has_content_of"]!!.jsonArray.any { it.jsonPrimitive.content == kind } }, request.query)
    }
    get("api/v1/small_group/available/") { request, _ ->
        val joined = items(MEMBERS).map { it.text("small_group") }
        page(groups().filter { it.text("id") !in joined && it.named(request.query["search"]) }, request.query)
    }
    get("api/v1/small_group/member/") { request, _ ->
        val approved = request.query["approved"]?.toBoolean()
        val members = items(MEMBERS).filter { approved == null || (it["approved"]?.jsonPrimitive?.booleanOrNull ?: false) == approved }
            .map(::membership).filter { it["small_group"]!!.jsonObject.named(request.query["search"]) }
        page(members.sortedBy { it["small_group"]!!.jsonObject.text("name") }, request.query)
    }
    // A new membership waits for the group's approval.
    post("api/v1/small_group/member/") { request, _ ->
        val body = request.body!!.jsonObject
        val group = groups().firstOrNull { it.text("resource_uri") == body.text("small_group") } ?: return@post notFound()
        val added = add(MEMBERS, JsonObject(mapOf("small_group" to group["id"]!!, "approved" to JsonPrimitive(false), "basic_user" to body["basic_user"]!!)))
        Response(201, membership(added.body.jsonObject))
    }
    route("DELETE", "api/v1/small_group/member/(\\d+)/") { _, match ->
        val members = items(MEMBERS)
        val member = members.firstOrNull { it.text("id") == match.groupValues[1] } ?: return@route notFound()
        save(MEMBERS, members - member)
        Response(200, JsonObject(emptyMap()))
    }
}

/** The groups, by name. */
private fun BackendStub.groups() = items(GROUPS).sortedBy { it.text("name") }

/** A membership as the API answers it: with its group in full. */
private fun BackendStub.membership(member: JsonObject) =
    JsonObject(member + ("small_group" to groups().first { it.text("id") == member.text("small_group") }))

private fun JsonObject.named(search: String?) = search.isNullOrEmpty() || text("name").contains(search, ignoreCase = true)

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
