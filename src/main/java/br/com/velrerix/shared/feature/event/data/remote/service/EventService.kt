/*
 * Wraps a Ktor HttpClient to call the event endpoints and decode their JSON into response models.
 * Each method builds one request from a relative URL, optional query parameters and a final
 * applyDefaults call, then reads the body as its return type. The list calls return
 * PagedListResponse pages, and markEvent sends a POST whose reply body is read as Unit. The class
 * holds no state besides the injected client, so its calls may run in any order.
 */
package br.com.velrerix.shared.feature.event.data.remote.service

import br.com.velrerix.shared.core.network.extensions.addQueryParameters
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventCategoryResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventFilterRequest
import br.com.velrerix.shared.feature.event.data.remote.model.EventResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

/**
 * Service responsible for interacting with Event endpoints.
 *
 * @property httpClient The [HttpClient] used to perform network requests.
 */
class EventService(
    private val httpClient: HttpClient,
) {
    /**
     * Fetches the list of event categories.
     *
     * @return A [PagedListResponse] containing the [EventCategoryResponse] with the event categories.
     */
    suspend fun getCategoriesList(): PagedListResponse<EventCategoryResponse> {
        // Categories take no filter input, so this request is the same on every call.
        return httpClient.get {
            url("api/v2/event_category/")
            parameter("limit", 0)
            applyDefaults()
        }.body()
    }

    /**
     * Fetches the list of events.
     *
     * @param filterRequest The [EventFilterRequest] containing the filter and pagination parameters.
     *
     * @return A [PagedListResponse] containing the [EventResponse] with the events.
     */
    suspend fun getEventList(filterRequest: EventFilterRequest): PagedListResponse<EventResponse> {
        // Every EventFilterRequest field is forwarded as a query parameter. Only fields falls back
        // to a fixed list of response fields when it is null, so callers get a compact list shape
        // unless they ask for something else.
        return httpClient
            .get {
                url("api/v2/velrerix_event/")
                // The pairs are passed as they are, including null values. How nulls end up in the
                // URL depends on addQueryParameters.
                addQueryParameters(
                    "offset" to filterRequest.offset,
                    "limit" to filterRequest.limit,
                    "is_live" to filterRequest.isLive,
                    "start__gte" to filterRequest.startGte,
                    "start__lte" to filterRequest.startLte,
                    "end__gte" to filterRequest.endGte,
                    "is_highlighted" to filterRequest.isHighlighted,
                    "categories_filter" to filterRequest.categoriesFilter,
                    "has_free_tickets" to filterRequest.hasFreeTickets,
                    "has_ongoing_tickets" to filterRequest.hasOngoingTickets,
                    "day" to filterRequest.day,
                    "this_week" to filterRequest.thisWeek,
                    "this_month" to filterRequest.thisMonth,
                    "agenda_enabled" to filterRequest.agendaEnabled,
                    "order_by" to filterRequest.orderBy,
                    "search" to filterRequest.search,
                    "fields" to (filterRequest.fields ?: "name,start,available_tickets,is_subscription_active,app_image,thumbnail,exclusive_content,subscription_status,marked"),
                )
                applyDefaults()
            }.body()
    }

    /**
     * Fetches the events marked by the user.
     */
    suspend fun getMarkedEvents(filterRequest: EventFilterRequest): PagedListResponse<EventResponse> {
        return httpClient
            .get {
                url("api/v2/velrerix_event/marked_events/")
                // Only limit, end__gte and order_by are read from filterRequest. Its other
                // filters, and its fields value, are ignored, and the fixed field list is always
                // sent.
                addQueryParameters(
                    "limit" to filterRequest.limit,
                    "end__gte" to filterRequest.endGte,
                    "order_by" to filterRequest.orderBy,
                    "fields" to "name,start,available_tickets,is_subscription_active,app_image,thumbnail,exclusive_content,subscription_status,marked",
                )
                applyDefaults()
            }.body()
    }

    /**
     * Toggles the mark of the event with the given id.
     */
    suspend fun markEvent(eventId: Long) {
        // No request body is set, and the event is chosen only by the id placed in the path.
        // Reading the body as Unit returns nothing to the caller, while still completing the call.
        httpClient
            .request {
                method = HttpMethod.Post
                url("api/v2/velrerix_event/$eventId/toggle_mark/")
                applyDefaults()
            }.body<Unit>()
    }
}
