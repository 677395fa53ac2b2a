/*
 * Serves the cell paths from the stub's store. It lists a leader's cells, each with a count of its
 * waiting indications, and filters indications, reports and materials by cell. An indication moves
 * only from the status that ACTIONS requires, and start also adds one to contact_count. Posting a
 * report lowers its cell's pending_report_count, never below zero.
 */
package br.com.velrerix.stub

import br.com.velrerix.stub.BackendStub.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// The cell paths, on the store's lists "cell" (the logged leader's cells), "cell_indication" (status
// waiting, contact, included or closed), "cell_report", "cell_material" and "nomenclature".

private const val CELLS = "cell"
private const val INDICATIONS = "cell_indication"

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull

private fun JsonObject.number(key: String) = this[key]?.jsonPrimitive?.intOrNull ?: 0

/** The status an indication leaves for each action, from the status it must be in. */
private val ACTIONS = mapOf("start" to ("waiting" to "contact"), "include" to ("contact" to "included"), "close" to ("contact" to "closed"))

fun BackendStub.cellRoutes() {
    get("api/v1/cell/my_cells/") { request, _ ->
        val indications = items(INDICATIONS)
        page(
            items(CELLS).map { cell ->
                val waiting = indications.count { it.number("cell") == cell.number("id") && it.text("status") == "waiting" }
                JsonObject(cell + ("pending_indication_count" to JsonPrimitive(waiting)))
            },
            request.query,
        )
    }
    get("api/v1/cell/indication/") { request, _ ->
        val cell = request.query["cell"]
        page(
            items(INDICATIONS).filter { (cell == null || it.text("cell") == cell) && it.text("status") == request.query["status"] },
            request.query,
        )
    }
    post("api/v1/cell/indication/([0-9a-f-]+)/(start|include|close)/") { _, match ->
        val (id, action) = match.destructured
        val (from, to) = ACTIONS.getValue(action)
        val all = items(INDICATIONS)
        val indication = all.firstOrNull { it.text("id") == id }
        when {
            indication == null -> notFound()
            indication.text("status") != from ->
                Response(400, JsonObject(mapOf("detail" to JsonPrimitive("Indicação não está em \"$from\"."))))
            else -> {
                val count = indication.number("contact_count") + if (action == "start") 1 else 0
                val changed = JsonObject(indication + ("status" to JsonPrimitive(to)) + ("contact_count" to JsonPrimitive(count)))
                save(INDICATIONS, all.map { if (it === indication) changed else it })
                Response(200, changed)
            }
        }
    }
    get("api/v1/cell/report/") { request, _ ->
        page(items("cell_report").filter { it.text("cell") == request.query["cell"] }, request.query)
    }
    // A report sent settles one of its cell's pending reports.
    post("api/v1/cell/report/") { request, _ ->
        val report = request.body!!.jsonObject
        save(
            CELLS,
            items(CELLS).map { cell ->
                if (cell.number("id") != report.number("cell")) cell
                else JsonObject(cell + ("pending_report_count" to JsonPrimitive(maxOf(0, cell.number("pending_report_count") - 1))))
            },
        )
        add("cell_report", report)
    }
    get("api/v1/cell/material/") { request, _ ->
        page(items("cell_material").filter { it.text("cell") == request.query["cell"] }, request.query)
    }
    get("api/v1/cell/material/(\\d+)/") { _, match ->
        items("cell_material").firstOrNull { it.text("id") == match.groupValues[1] }?.let { Response(200, it) } ?: notFound()
    }
    get("api/v1/nomenclature/") { request, _ -> page(items("nomenclature"), request.query) }
}
