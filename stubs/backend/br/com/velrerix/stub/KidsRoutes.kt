package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The kids ministry's paths, under api/v1/kids/, on the store's lists "kids_child" (each kid with its
// "relatives"), "kids_classroom" (held every day, at its times, for its ages), "kids_reservation",
// "kids_check_in" (with its check-out once done), "kids_printer", "kids_notification", and the
// "kids_config". A classroom on a day is the resource /api/v1/kids/classroom/<id>/<yyyy-MM-dd>/.

private const val KIDS = "kids_child"
private const val CLASSROOMS = "kids_classroom"
private const val RESERVATIONS = "kids_reservation"
private const val CHECK_INS = "kids_check_in"

fun BackendStub.kidsRoutes() {
    get("api/v1/kids/config/") { _, _ -> single("kids_config") }
    get("api/v1/kids/child/") { request, _ ->
        val today = LocalDate.now()
        page(items(KIDS).map { kid -> kidView(kid, today) + dayClassrooms(kid, today) }.map(::JsonObject), request.query - "fields")
    }
    get("api/v1/kids/child/available_classrooms/") { request, _ ->
        val date = request.query["date"]?.let(LocalDate::parse) ?: return@get message(400, "Informe a data.")
        page(items(KIDS).map { JsonObject(kidView(it, date) + dayClassrooms(it, date)) }, request.query - "fields" + ("limit" to "0"))
    }
    get("api/v1/kids/child/(\\d+)/") { _, match ->
        val kid = kid(match) ?: return@get notFound()
        Response(200, JsonObject(kidView(kid, LocalDate.now()) + ("classroom_history" to history(kid.id))))
    }
    post("api/v1/kids/child/") { request, _ -> saveKid(request.body!!.jsonObject, null) }
    route("PATCH", "api/v1/kids/child/(\\d+)/") { request, match -> saveKid(request.body!!.jsonObject, kid(match) ?: return@route notFound()) }
    post("api/v1/kids/child/(\\d+)/relatives/") { request, match ->
        val body = request.body!!.jsonObject
        if (body.text("full_name").isBlank()) return@post message(400, "Informe o nome do responsável.")
        val id = items(KIDS).flatMap { relatives(it) }.maxOfOrNull { it.id }.let { (it ?: 0) + 1 }
        changeRelatives(match) { list ->
            val main = body.flag("is_main")
            list.map { if (main) JsonObject(it + ("is_main" to JsonPrimitive(false))) else it } +
                JsonObject(body + mapOf("id" to JsonPrimitive(id), "is_main" to JsonPrimitive(main), "is_this_member_actual_user" to JsonPrimitive(false)))
        }
    }
    route("PATCH", "api/v1/kids/relative/(\\d+)/") { request, match ->
        val id = match.groupValues[1].toInt()
        val owner = items(KIDS).firstOrNull { kid -> relatives(kid).any { it.id == id } } ?: return@route notFound()
        val changes = request.body!!.jsonObject.filterValues { it !is JsonNull } - "id"
        saveRelatives(owner.id, relatives(owner).map { if (it.id == id) JsonObject(it + changes) else it })
        Response(200, relatives(items(KIDS).first { it.id == owner.id }).first { it.id == id })
    }
    post("api/v1/kids/child/(\\d+)/main_relative/") { request, match ->
        val relative = request.body!!.jsonObject.number("relative")
        changeRelatives(match) { list -> list.map { JsonObject(it + ("is_main" to JsonPrimitive(it.id == relative))) } }
    }
    post("api/v1/kids/child/(\\d+)/remove_relative/") { request, match ->
        val relative = request.body!!.jsonObject.number("relative")
        val kid = kid(match) ?: return@post notFound()
        if (relatives(kid).any { it.id == relative && it.flag("is_main") }) return@post message(400, "O responsável principal não pode ser desvinculado.")
        changeRelatives(match) { list -> list.filter { it.id != relative } }
    }
    get("api/v1/kids/reservation/") { request, _ ->
        page(items(RESERVATIONS).map { reservationView(it) }, request.query - "fields")
    }
    post("api/v1/kids/reservation/") { request, _ ->
        val asked = request.body!!.jsonArray.map { it.jsonObject }
        val made = asked.map { spot ->
            val (classroom, date) = session(spot.text("classroom")) ?: return@post message(400, "Turma inválida.")
            val child = spot.text("child").trimEnd('/').substringAfterLast('/').toInt()
            if (items(RESERVATIONS).any { it.number("child") == child && it.text("date") == date.toString() }) {
                return@post message(409, "Já há reserva para a criança nesse dia.")
            }
            val fields = mapOf("child" to JsonPrimitive(child), "classroom" to JsonPrimitive(classroom), "date" to JsonPrimitive(date.toString()))
            add(RESERVATIONS, JsonObject(fields)).body.jsonObject
        }
        Response(201, JsonArray(made.map { reservationView(it) }))
    }
    post("api/v1/kids/reservation/cancel/") { request, _ ->
        val ids = request.body!!.jsonObject["reservations"]!!.jsonArray.map { it.jsonPrimitive.content.toInt() }
        save(RESERVATIONS, items(RESERVATIONS).filter { it.id !in ids })
        Response(200, JsonObject(emptyMap()))
    }
    post("api/v1/kids/check_in/") { request, _ -> checkIn(request.body!!.jsonObject) }
    get("api/v1/kids/check_out/") { request, _ ->
        val date = request.query["date"] ?: LocalDate.now().toString()
        val open = items(CHECK_INS).filter { it.text("date") == date && it["check_out"].let { out -> out == null || out is JsonNull } }
        page(open.map { checkIn -> JsonObject(mapOf("id" to JsonPrimitive(checkIn.id)) + presence(checkIn)) }, request.query - "fields")
    }
    post("api/v1/kids/check_out/") { request, _ ->
        val now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()
        val asked = request.body!!.jsonArray.map { it.jsonObject }.map { it.text("child") to it.text("classroom") }
        var done = 0
        save(CHECK_INS, items(CHECK_INS).map { checkIn ->
            val spot = kidUri(checkIn.number("child")) to classroomUri(checkIn.number("classroom"), LocalDate.parse(checkIn.text("date")))
            if (spot in asked && checkIn["check_out"].let { it == null || it is JsonNull }) {
                done++
                JsonObject(checkIn + ("check_out" to JsonPrimitive(now)))
            } else checkIn
        })
        if (done == 0) message(400, "Nenhuma criança para fazer o check-out.") else Response(201, JsonObject(mapOf("code" to JsonPrimitive("OUT-$now"))))
    }
    get("api/v1/kids/notification/") { request, _ -> page(items("kids_notification"), request.query) }
}

private fun message(status: Int, text: String) = Response(status, JsonObject(mapOf("detail" to JsonPrimitive(text))))

private fun kidUri(id: Int) = "/api/v1/kids/child/$id/"

private fun classroomUri(id: Int, date: LocalDate) = "/api/v1/kids/classroom/$id/$date/"

/** The classroom and the day of a classroom-on-a-day URI. */
private fun session(uri: String): Pair<Int, LocalDate>? =
    Regex(".*/kids/classroom/(\\d+)/(\\d{4}-\\d{2}-\\d{2})/").matchEntire(uri)?.let { it.groupValues[1].toInt() to LocalDate.parse(it.groupValues[2]) }

private fun BackendStub.kid(match: MatchResult) = items(KIDS).firstOrNull { it.id == match.groupValues[1].toInt() }

private fun relatives(kid: JsonObject) = kid["relatives"]?.jsonArray?.map { it.jsonObject }.orEmpty()

private fun BackendStub.saveRelatives(kidId: Int, list: List<JsonObject>) =
    save(KIDS, items(KIDS).map { if (it.id == kidId) JsonObject(it + ("relatives" to JsonArray(list))) else it })

private fun BackendStub.changeRelatives(match: MatchResult, change: (List<JsonObject>) -> List<JsonObject>): Response {
    val kid = kid(match) ?: return notFound()
    saveRelatives(kid.id, change(relatives(kid)))
    return Response(200, JsonObject(kidView(items(KIDS).first { it.id == kid.id }, LocalDate.now())))
}

/** The kid with its resource URI and its age (in years) on [date]. */
private fun kidView(kid: JsonObject, date: LocalDate): Map<String, JsonElement> {
    val age = kid.text("birthday").takeIf { it.isNotEmpty() }?.let { Period.between(LocalDate.parse(it), date).years }
    return kid + mapOf("resource_uri" to JsonPrimitive(kidUri(kid.id)), "age" to JsonPrimitive(age))
}

/** A classroom as held on [date]. */
private fun classroomView(classroom: JsonObject, date: LocalDate) = JsonObject(
    classroom + mapOf(
        "resource_uri" to JsonPrimitive(classroomUri(classroom.id, date)),
        "start" to JsonPrimitive("${date}T${classroom.text("start_time")}:00"),
        "end" to JsonPrimitive("${date}T${classroom.text("end_time")}:00"),
    ),
)

/** The classrooms on [date] that fit the kid's age and that it has not booked, and those it has booked. */
private fun BackendStub.dayClassrooms(kid: JsonObject, date: LocalDate): Map<String, JsonElement> {
    val birthday = kid.text("birthday").takeIf { it.isNotEmpty() }?.let(LocalDate::parse)
    val booked = items(RESERVATIONS).filter { it.number("child") == kid.id && it.text("date") == date.toString() }.map { it.number("classroom") }
    val fitting = items(CLASSROOMS).filter { classroom ->
        val age = birthday?.let { Period.between(it, date) } ?: return@filter false
        val inUnit = if (classroom.text("age_unit") == "month") age.toTotalMonths().toInt() else age.years
        inUnit in classroom.number("min_age")..classroom.number("max_age")
    }
    return mapOf(
        "classrooms" to JsonArray(fitting.filter { it.id !in booked }.map { classroomView(it, date) }),
        "booked_classrooms" to JsonArray(items(CLASSROOMS).filter { it.id in booked }.map { classroomView(it, date) }),
    )
}

private fun BackendStub.childView(id: Int): JsonObject {
    val kid = items(KIDS).firstOrNull { it.id == id } ?: JsonObject(emptyMap())
    return JsonObject(kid.filterKeys { it in listOf("full_name", "nickname", "photo") } + ("resource_uri" to JsonPrimitive(kidUri(id))))
}

private fun BackendStub.classroomOn(id: Int, date: String) =
    items(CLASSROOMS).firstOrNull { it.id == id }?.let { classroomView(it, LocalDate.parse(date)) } ?: JsonNull

private fun BackendStub.reservationView(reservation: JsonObject) = JsonObject(
    mapOf(
        "id" to JsonPrimitive(reservation.id),
        "child" to childView(reservation.number("child")),
        "classroom" to classroomOn(reservation.number("classroom"), reservation.text("date")),
    ),
)

/** The kid and the classroom of a check-in. */
private fun BackendStub.presence(checkIn: JsonObject) = mapOf(
    "child" to childView(checkIn.number("child")),
    "classroom" to classroomOn(checkIn.number("classroom"), checkIn.text("date")),
)

/** The kid's check-ins of the current month with their check-outs; both "finished" once the kid has left. */
private fun BackendStub.history(kidId: Int) = JsonArray(
    items(CHECK_INS).filter { it.number("child") == kidId && it.text("date").startsWith(YearMonth.now().toString()) }.map { checkIn ->
        val out = checkIn["check_out"]?.jsonPrimitive?.contentOrNull
        val status = JsonPrimitive(if (out == null) "active" else "finished")
        val classroom = classroomOn(checkIn.number("classroom"), checkIn.text("date"))
        JsonObject(
            mapOf(
                "id" to JsonPrimitive(checkIn.id),
                "check_in" to JsonObject(mapOf("id" to JsonPrimitive(checkIn.id), "classroom" to classroom, "status" to status, "validated_datetime" to checkIn["check_in"]!!)),
                "check_out" to JsonObject(mapOf("id" to JsonPrimitive(checkIn.id), "classroom" to classroom, "status" to status, "validated_datetime" to (checkIn["check_out"] ?: JsonNull))),
            ),
        )
    },
)

/** Registers a kid, the user being its main guardian, or changes one; a kid needs a name and a birthday. */
private fun BackendStub.saveKid(body: JsonObject, kid: JsonObject?): Response {
    val changes = body.filterValues { it !is JsonNull } - "id" - "kinship"
    val merged = JsonObject((kid ?: JsonObject(emptyMap())) + changes)
    if (merged.text("full_name").isBlank() || merged.text("birthday").isBlank()) return message(400, "Informe o nome e o nascimento da criança.")
    if (kid != null) {
        save(KIDS, items(KIDS).map { if (it.id == kid.id) merged else it })
        return Response(200, JsonObject(kidView(merged, LocalDate.now())))
    }
    val user = items("users").firstOrNull()
    val guardian = JsonObject(
        mapOf(
            "id" to JsonPrimitive(items(KIDS).flatMap { relatives(it) }.maxOfOrNull { it.id }.let { (it ?: 0) + 1 }),
            "full_name" to (user?.get("full_name") ?: JsonPrimitive("")), "email" to (user?.get("email") ?: JsonNull),
            "kinship" to (body["kinship"] ?: JsonPrimitive("other")), "is_main" to JsonPrimitive(true),
            "is_this_member_actual_user" to JsonPrimitive(true),
        ),
    )
    val added = add(KIDS, JsonObject(merged + ("relatives" to JsonArray(listOf(guardian))))).body.jsonObject
    return Response(201, JsonObject(kidView(added, LocalDate.now())))
}

/**
 * Checks kids in today in the classrooms asked for; at a printer (its code, as read from its QR code)
 * the check-in is validated at once, else it waits for the staff to read the family's code.
 */
private fun BackendStub.checkIn(body: JsonObject): Response {
    val printerCode = body["printer_code"]?.jsonPrimitive?.contentOrNull
    if (printerCode != null && items("kids_printer").none { it.text("code") == printerCode }) {
        return message(400, "Impressora não encontrada.")
    }
    val spots = body["checkins"]!!.jsonArray.map { it.jsonObject }
    if (spots.isEmpty()) return message(400, "Escolha ao menos uma criança.")
    val now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
    val code = "KIDS-${items(CHECK_INS).size + 1}-${now.toLocalTime().toSecondOfDay()}"
    spots.forEach { spot ->
        val (classroom, date) = session(spot.text("classroom")) ?: return message(400, "Turma inválida.")
        val child = spot.text("child").trimEnd('/').substringAfterLast('/').toInt()
        val fields = mapOf(
            "child" to JsonPrimitive(child), "classroom" to JsonPrimitive(classroom), "date" to JsonPrimitive(date.toString()),
            "check_in" to JsonPrimitive(now.toString()), "check_out" to JsonNull, "code" to JsonPrimitive(code),
            "printer" to JsonPrimitive(printerCode), "validated" to JsonPrimitive(printerCode != null),
        )
        add(CHECK_INS, JsonObject(fields))
    }
    return Response(201, JsonObject(mapOf("code" to JsonPrimitive(code), "automatic_check_in" to JsonPrimitive(printerCode != null))))
}

private val JsonObject.id get() = number("id")

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()

private fun JsonObject.flag(key: String) = this[key]?.jsonPrimitive?.booleanOrNull ?: false

private fun JsonObject.number(key: String) = this[key]?.jsonPrimitive?.intOrNull ?: 0
