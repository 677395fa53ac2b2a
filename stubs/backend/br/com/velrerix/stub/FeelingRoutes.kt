package br.com.velrerix.stub

import java.time.LocalDateTime
import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

// The feeling check-in paths: the catalogue (the store's list "feeling"), the records sent
// ("feeling_record", each with its feeling, testimony, prayer request and time) and whether a
// check-in is open now (none sent within the configuration's intervention frequency, in days).

private const val FEELINGS = "feeling"
private const val RECORDS = "feeling_record"

fun BackendStub.feelingRoutes() {
    get("api/v1/feeling/") { request, _ -> page(items(FEELINGS), request.query) }
    get("api/v1/feeling_record/can_answer_now/") { _, _ ->
        val configuration = single("feeling_configuration").body as? JsonObject
        val days = configuration?.get("intervention_frequency")?.jsonPrimitive?.longOrNull ?: 0
        val last = items(RECORDS).lastOrNull()
        val open = configuration?.get("enabled")?.jsonPrimitive?.booleanOrNull == true &&
            (last == null || LocalDateTime.parse(last["created_at"]!!.jsonPrimitive.content).plusDays(days) <= LocalDateTime.now())
        Response(200, JsonObject(mapOf("can_answer_now" to JsonPrimitive(open), "last_record" to (last ?: JsonNull))))
    }
    post("api/v1/feeling_record/") { request, _ ->
        val feeling = feeling(request.body!!.jsonObject) ?: return@post notFound()
        add(RECORDS, JsonObject(request.body.jsonObject + ("feeling" to feeling) + ("created_at" to JsonPrimitive(LocalDateTime.now().withNano(0).toString()))))
    }
    // Adds the testimony and the prayer request sent to the record.
    route("PATCH", "api/v1/feeling_record/(\\d+)/") { request, match ->
        val id = match.groupValues[1].toInt()
        val record = items(RECORDS).firstOrNull { it["id"]?.jsonPrimitive?.content == "$id" } ?: return@route notFound()
        val changes = request.body!!.jsonObject.filterValues { it !is JsonNull } - "id" - "feeling"
        val changed = JsonObject(record + changes)
        save(RECORDS, items(RECORDS).map { if (it === record) changed else it })
        Response(200, changed)
    }
}

private fun BackendStub.feeling(request: JsonObject) =
    items(FEELINGS).firstOrNull { it["id"]?.jsonPrimitive?.content == request["feeling"]?.jsonPrimitive?.content }
