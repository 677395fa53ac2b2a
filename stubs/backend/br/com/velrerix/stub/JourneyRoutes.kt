/*
 * Serves the journey paths from the stub's store. Starting a plan copies each step of the trail
 * into an uncompleted connection, numbered after the largest connection id stored. A plan's
 * progress is its completed connections times 100 over their count, or 0 with none. Listings
 * truncate it to a whole number, while the detail keeps the fraction. Abandoned plans drop out of
 * the plan list and the detail. The trail list hides any trail that still has an active plan.
 */
package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

// The journey paths, on the store's lists "journey_trail" (the trails, their stages and steps),
// "journey_my_trail" (the user's plans: trail, created_at, abandoned) and "journey_step_connection"
// (a plan's steps: plan, step, completed). A plan's progress is the share of its steps done, 0 to 100.

private const val TRAILS = "journey_trail"
private const val PLANS = "journey_my_trail"
private const val CONNECTIONS = "journey_step_connection"

fun BackendStub.journeyRoutes() {
    get("api/v1/journey/my_trail/") { request, _ -> page(activePlans().map { plan(it) }, request.query) }
    // The trails the user has no plan of, those whose name holds `search` if given.
    get("api/v1/journey/trail/") { request, _ ->
        val started = activePlans().map { it.long("trail") }
        val search = request.query["search"].orEmpty()
        page(
            items(TRAILS).filter { it.long("id") !in started && it.text("name").contains(search, ignoreCase = true) }
                .map { available(it) },
            request.query,
        )
    }
    post("api/v1/journey/my_trail/") { request, _ -> start(request.body!!.jsonObject.text("trail").toLongOrNull()) }
    get("api/v1/journey/my_trail/(\\d+)/") { _, match ->
        activePlans().firstOrNull { it.long("id") == match.id }?.let { Response(200, detail(it)) } ?: notFound()
    }
    route("PATCH", "api/v1/journey/my_trail/(\\d+)/") { request, match ->
        val abandon = request.body!!.jsonObject["abandon_trail"]?.jsonPrimitive?.booleanOrNull == true
        change(PLANS, match.id) { it + ("abandoned" to JsonPrimitive(abandon)) }
    }
    route("PATCH", "api/v1/journey/step_connection/(\\d+)/") { request, match ->
        change(CONNECTIONS, match.id) { it + ("completed" to request.body!!.jsonObject["completed"]!!) }
    }
}

private fun BackendStub.activePlans() =
    items(PLANS).filter { it["abandoned"]?.jsonPrimitive?.booleanOrNull != true }.sortedByDescending { it.long("id") }

private fun BackendStub.trail(id: Long) = items(TRAILS).firstOrNull { it.long("id") == id }

private fun JsonObject.steps() = stages().flatMap { it["steps"]!!.jsonArray.map { step -> step.jsonObject } }

private fun JsonObject.stages() = this["stages"]!!.jsonArray.map { it.jsonObject }

private fun available(trail: JsonObject) = JsonObject(
    trail.filterKeys { it in listOf("id", "name", "code", "description", "image") } +
        ("stages_count" to JsonPrimitive(trail.stages().size)),
)

/** The plan's steps (step id to connection), and its progress. */
private fun BackendStub.connections(plan: JsonObject) = items(CONNECTIONS).filter { it.long("plan") == plan.long("id") }

private fun BackendStub.progress(plan: JsonObject): Double {
    val steps = connections(plan)
    return if (steps.isEmpty()) 0.0 else steps.count { it.flag("completed") } * 100.0 / steps.size
}

private fun BackendStub.plan(plan: JsonObject) = JsonObject(
    mapOf(
        "id" to plan["id"]!!,
        "progress" to JsonPrimitive(progress(plan).toInt()),
        "created_at" to plan["created_at"]!!,
        "trail" to JsonObject(trail(plan.long("trail"))!!.filterKeys { it in listOf("id", "name", "is_enabled", "image", "description") }),
    ),
)

private fun BackendStub.detail(plan: JsonObject): JsonObject {
    val trail = trail(plan.long("trail"))!!
    val connections = connections(plan).associateBy { it.long("step") }
    val stages = trail.stages().map { stage ->
        val steps = stage["steps"]!!.jsonArray.map { it.jsonObject }.map { step ->
            val connection = connections.getValue(step.long("id"))
            JsonObject(step + mapOf("id" to connection["id"]!!, "completed" to JsonPrimitive(connection.flag("completed"))))
        }
        JsonObject(stage + mapOf("steps" to JsonArray(steps), "completed" to JsonPrimitive(steps.all { it.flag("completed") })))
    }
    return JsonObject(
        mapOf(
            "id" to plan["id"]!!, "title" to trail["name"]!!, "topic" to trail["topic"]!!,
            "is_enabled" to trail["is_enabled"]!!, "is_sequential" to trail["is_sequential"]!!,
            "progress" to JsonPrimitive(progress(plan)), "stages" to JsonArray(stages),
        ),
    )
}

/** A new plan of the trail, with each of its steps to do; answers the plan in full. */
private fun BackendStub.start(trailId: Long?): Response {
    val trail = trailId?.let { trail(it) } ?: return notFound()
    val plan = add(PLANS, JsonObject(mapOf("trail" to JsonPrimitive(trailId), "created_at" to JsonPrimitive(java.time.LocalDate.now().toString()))))
        .body.jsonObject
    var next = (items(CONNECTIONS).maxOfOrNull { it.long("id") } ?: 0) + 1
    save(
        CONNECTIONS,
        items(CONNECTIONS) + trail.steps().map { step ->
            JsonObject(mapOf("id" to JsonPrimitive(next++), "plan" to plan["id"]!!, "step" to step["id"]!!, "completed" to JsonPrimitive(false)))
        },
    )
    return Response(201, detail(plan))
}

private fun BackendStub.change(resource: String, id: Long, update: (JsonObject) -> Map<String, JsonElement>): Response {
    val all = items(resource)
    val changed = all.firstOrNull { it.long("id") == id }?.let { JsonObject(update(it)) } ?: return notFound()
    save(resource, all.map { if (it.long("id") == id) changed else it })
    return Response(200, changed)
}

private val MatchResult.id get() = groupValues[1].toLong()

private fun JsonObject.long(key: String) = this[key]?.jsonPrimitive?.let { it.longOrNull ?: it.contentOrNull?.toLongOrNull() } ?: 0L

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()

private fun JsonObject.flag(key: String) = this[key]?.jsonPrimitive?.booleanOrNull ?: false
