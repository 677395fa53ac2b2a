package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The content paths: the institutional pages menu ("institutional_page_menu", each entry with its
// page), the news ("news"), the messages sent to the church (kept under "contacts") and the
// prophetic room's password ("prophetic_room_password"), for a signed-in user only; the donation
// types ("donation_type", searched by name) and the bank account ("donation_account"); the Bible's
// books ("bible_book") and the verses of a book's chapter ("bible_verse"); the reading plans
// ("reading_plan") and the files to download ("download", searched by name).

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
    get("api/v1/news/") { request, _ -> page(items("news"), request.query) }
    get("api/v1/donation_type/") { request, _ ->
        val search = request.query["search"].orEmpty()
        page(items("donation_type").filter { it["name"]!!.jsonPrimitive.content.contains(search, ignoreCase = true) }, request.query)
    }
    get("api/v1/donation_account/") { request, _ -> page(items("donation_account"), request.query) }
    get("api/v1/bible/book/") { request, _ -> page(items("bible_book"), request.query) }
    get("api/v1/bible/book/(\\d+)/chapter/(\\d+)/") { _, match ->
        val (book, chapter) = match.destructured
        val verses = items("bible_verse").filter { it["book"]!!.jsonPrimitive.content == book && it["chapter"]!!.jsonPrimitive.content == chapter }
        Response(200, JsonObject(mapOf("verses" to JsonArray(verses))))
    }
    get("api/v1/reading_plan/") { request, _ -> page(items("reading_plan"), request.query) }
    get("api/v1/download/") { request, _ ->
        val search = request.query["search"].orEmpty()
        page(items("download").filter { it["name"]!!.jsonPrimitive.content.contains(search, ignoreCase = true) }, request.query)
    }
    get("api/v1/news/(\\d+)/") { _, match ->
        items("news").firstOrNull { it["id"]!!.jsonPrimitive.content == match.groupValues[1] }?.let { Response(200, it) } ?: notFound()
    }
}
