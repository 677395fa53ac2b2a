package br.com.velrerix.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Stand-in for the church's HTTP API (a Django-style JSON API), for tests and the start command.
 * It serves on localhost the paths that the app calls, from a store loaded from a JSON file given
 * at start (an object: one entry per resource); what is posted is kept in that store for as long
 * as the stand-in runs. A resource that the store lacks answers 404.
 */
class BackendStub(storeFile: File, port: Int = PORT) {

    private val store: MutableMap<String, JsonElement> =
        Json.parseToJsonElement(storeFile.readText()).jsonObject.toMutableMap()

    private val routes = mutableListOf<Route>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)

    /** The port it listens on (any free one when 0 is asked for), kept once it is stopped. */
    val port: Int = server.address.port

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val body: JsonElement?,
        val authorization: String? = null,
    )

    class Response(val status: Int, val body: JsonElement)

    private class Route(val method: String, val path: Regex, val handle: (Request, MatchResult) -> Response)

    init {
        get("api/v1/feeling_configuration/") { _, _ -> single("feeling_configuration") }
        eventRoutes()
        loginRoutes()
        contentRoutes()
        cellRoutes()
        journeyRoutes()
        smallGroupRoutes()
        testimonyRoutes()
        notificationRoutes()
        kidsRoutes()
        feelingRoutes()
        menuRoutes()
        profileRoutes()
        homeRoutes()
        preachRoutes()
        homeShellRoutes()
        post("api/v1/share/") { request, _ -> share(request.body!!.jsonObject) }
    }

    /** Makes a share link for the item and keeps it, with what was asked, under "shares". */
    private fun share(request: JsonObject): Response {
        val shares = (store["shares"] as? JsonArray).orEmpty()
        val url = "http://localhost:$port/s/${shares.size + 1}"
        store["shares"] = JsonArray(shares + JsonObject(request + ("url" to JsonPrimitive(url))))
        return Response(201, JsonObject(mapOf("url" to JsonPrimitive(url), "text" to (request["text"] ?: JsonNull))))
    }

    fun get(path: String, handle: (Request, MatchResult) -> Response) = route("GET", path, handle)

    fun post(path: String, handle: (Request, MatchResult) -> Response) = route("POST", path, handle)

    fun route(method: String, path: String, handle: (Request, MatchResult) -> Response) {
        routes += Route(method, Regex(path), handle)
    }

    /** The objects of a list resource (an array in the store), or none when the store lacks it. */
    fun items(resource: String): List<JsonObject> = store[resource]?.jsonArray?.map { it.jsonObject }.orEmpty()

    fun save(resource: String, items: List<JsonObject>) {
        store[resource] = JsonArray(items)
    }

    /** Adds [item] to a list resource with the next id, and answers it. */
    fun add(resource: String, item: JsonObject): Response {
        val all = items(resource)
        val id = (all.maxOfOrNull { it["id"].toString().toInt() } ?: 0) + 1
        val added = JsonObject(item + ("id" to JsonPrimitive(id)))
        save(resource, all + added)
        return Response(201, added)
    }

    /**
     * A Django-style page of [items]: `limit` (20 when absent, 0 for all) and `offset` from the
     * query; with `fields`, each object keeps only those (and its id; a `name{…}` keeps all of name).
     */
    fun page(items: List<JsonObject>, query: Map<String, String>): Response {
        val limit = query["limit"]?.toInt() ?: 20
        val offset = query["offset"]?.toInt() ?: 0
        val fields = query["fields"]?.replace(Regex("\\{[^}]*}"), "")?.split(',')?.plus("id")
        val objects = items.drop(offset).let { if (limit == 0) it else it.take(limit) }
            .map { item -> if (fields == null) item else JsonObject(item.filterKeys { it in fields }) }
        val next = if (limit != 0 && offset + limit < items.size) "?limit=$limit&offset=${offset + limit}" else null
        val previous = if (limit != 0 && offset > 0) "?limit=$limit&offset=${maxOf(0, offset - limit)}" else null
        val meta = mapOf(
            "limit" to JsonPrimitive(limit), "offset" to JsonPrimitive(offset), "total_count" to JsonPrimitive(items.size),
            "next" to JsonPrimitive(next), "previous" to JsonPrimitive(previous),
        )
        return Response(200, JsonObject(mapOf("meta" to JsonObject(meta), "objects" to JsonArray(objects))))
    }

    /** The resource as the store holds it, or 404 when it lacks it. */
    fun single(resource: String): Response =
        store[resource]?.let { Response(200, it) } ?: notFound()

    fun notFound() = Response(404, JsonObject(mapOf("detail" to Json.parseToJsonElement("\"Not found.\""))))

    fun start(): BackendStub {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return this
    }

    private var stopped = false

    fun stop() {
        if (!stopped) server.stop(0)
        stopped = true
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val request = Request(
            exchange.requestMethod, path, query,
            if (text.isBlank()) null else Json.parseToJsonElement(text),
            exchange.requestHeaders.getFirst("Authorization"),
        )
        val response = synchronized(this) {
            routes.firstNotNullOfOrNull { route ->
                route.path.matchEntire(path)?.takeIf { route.method == request.method }
                    ?.let { route.handle(request, it) }
            } ?: notFound()
        }
        val bytes = response.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(response.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** The port that R.string.api_base_url names. */
        const val PORT = 8089

        val DEFAULT_STORE = File("stubs/backend/store.json")

        @JvmStatic
        fun main(args: Array<String>) {
            BackendStub(args.firstOrNull()?.let(::File) ?: DEFAULT_STORE).start()
            println("Backend stand-in on http://localhost:$PORT/")
        }
    }
}
