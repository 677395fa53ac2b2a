/*
 * Declares the event calls the app makes: the event list and its categories, single events, ticket
 * files and tickets, transactions with or without payment and with or without a logged-in user,
 * discount coupons, cancel and refund. The implementation hands each call straight to EventApi,
 * with no state, caching or error handling, so results and exceptions pass through unchanged. Only
 * getEventList reshapes its input, by splitting the page meta into limit and offset.
 */
package br.com.velrerix.data.data_sources

import br.com.velrerix.data.network.model.event.EventDiscountCouponResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.service.EventApi
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventCategoryResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventResponse
import eventmeta.EventMeta
import retrofit2.Response

interface EventRemoteDataSource {
    suspend fun isRecurrentOutsider(email: String): Boolean

    /**
     * Every filter after meta is nullable and is passed to the API as given. Arguments go by
     * position, so a new filter means changing this signature, the implementation and EventApi
     * together, with positions kept aligned.
     */
    suspend fun getEventList(
        meta: EventMeta,
        isLive: Boolean?,
        showOnApp: Boolean?,
        isRegistered: Boolean?,
        startDateGte: String?,
        startDateLte: String?,
        endDateGte: String?,
        limitDateGte: String?,
        isHighlighted: Boolean?,
        payToParticipate: Boolean?,
        categoriesFilter: String?,
        hasTickets: Boolean?,
        hasFreeTickets: Boolean?,
        isSubscriptionActive: Boolean?,
        day: String?,
        thisWeek: Boolean?,
        thisMonth: Boolean?,
        agendaEnabled: Boolean?,
        orderBy: String?,
    ): PagedListResponse<EventResponse>

    suspend fun getCategoryList(): PagedListResponse<EventCategoryResponse>

    suspend fun getEvent(eventId: Int): EventResponse

    suspend fun postEventTicketInfoFieldFile(request: EventTicketInfoFieldFileRequest): EventTicketInfoFieldFileResponse

    /**
     * Takes offset then limit, the reverse of getEventTransactionList, so positional callers must
     * keep each method's order.
     */
    suspend fun getEventTicketList(offset: Int, limit: Int): PagedListResponse<EventTicketResponse>

    suspend fun getEventTransactionList(limit: Int, offset: Int): PagedListResponse<EventTransactionRequestResponse>

    /**
     * The reply may be null, unlike the no-payment variant, which returns nothing.
     */
    suspend fun postEventTransaction(request: EventTransactionRequest): EventTransactionRequestResponse?

    suspend fun postEventTransactionWithNoPayment(request: EventTransactionRequest)

    /**
     * The same split holds without a logged-in user: a nullable reply here and none for the
     * no-payment variant.
     */
    suspend fun postEventTransactionWithoutLoggedUser(request: EventTransactionRequest): EventTransactionRequestResponse?

    suspend fun postEventTransactionWithNoPaymentWithoutLoggedUser(request: EventTransactionRequest)

    /**
     * Takes a whole transaction request, not a coupon code alone.
     */
    suspend fun postDiscountCoupon(request: EventTransactionRequest): EventDiscountCouponResponse

    suspend fun postCancelEventTransaction(transactionId: Int)

    suspend fun postRefundEventTransaction(transactionId: Int)

    /**
     * Removes a coupon by a Long id, while cancel and refund take an Int transaction id.
     */
    suspend fun removeDiscountCoupon(id: Long)

    /**
     * This is the only call typed as a Retrofit Response. The caller sees the HTTP status and must
     * check the status and the body itself.
     */
    suspend fun getEventTicket(ticketId: Int): Response<EventTicketResponse>
}

/** The data source on the Retrofit [EventApi]; the page's meta becomes limit and offset. */
class EventRemoteDataSourceImpl(private val api: EventApi) : EventRemoteDataSource {
    /**
     * Unwraps the isRecurrentOutsider field of the API's reply, so callers get a plain Boolean.
     */
    override suspend fun isRecurrentOutsider(email: String) = api.isRecurrentOutsider(email).isRecurrentOutsider

    /**
     * meta.limit and meta.offset go first, then the filters in the interface's order.
     */
    override suspend fun getEventList(
        meta: EventMeta,
        isLive: Boolean?,
        showOnApp: Boolean?,
        isRegistered: Boolean?,
        startDateGte: String?,
        startDateLte: String?,
        endDateGte: String?,
        limitDateGte: String?,
        isHighlighted: Boolean?,
        payToParticipate: Boolean?,
        categoriesFilter: String?,
        hasTickets: Boolean?,
        hasFreeTickets: Boolean?,
        isSubscriptionActive: Boolean?,
        day: String?,
        thisWeek: Boolean?,
        thisMonth: Boolean?,
        agendaEnabled: Boolean?,
        orderBy: String?,
    ) = api.getEventList(
        meta.limit, meta.offset, isLive, showOnApp, isRegistered, startDateGte, startDateLte, endDateGte,
        limitDateGte, isHighlighted, payToParticipate, categoriesFilter, hasTickets, hasFreeTickets,
        isSubscriptionActive, day, thisWeek, thisMonth, agendaEnabled, orderBy,
    )

    override suspend fun getCategoryList() = api.getCategoryList()

    override suspend fun getEvent(eventId: Int) = api.getEvent(eventId)

    override suspend fun postEventTicketInfoFieldFile(request: EventTicketInfoFieldFileRequest) =
        api.postEventTicketInfoFieldFile(request)

    /**
     * Passes offset and limit on in the same order they arrive.
     */
    override suspend fun getEventTicketList(offset: Int, limit: Int) = api.getEventTicketList(offset, limit)

    /**
     * Here limit comes first, matching this method's own parameters.
     */
    override suspend fun getEventTransactionList(limit: Int, offset: Int) = api.getEventTransactionList(limit, offset)

    override suspend fun postEventTransaction(request: EventTransactionRequest) = api.postEventTransaction(request)

    override suspend fun postEventTransactionWithNoPayment(request: EventTransactionRequest) =
        api.postEventTransactionWithNoPayment(request)

    override suspend fun postEventTransactionWithoutLoggedUser(request: EventTransactionRequest) =
        api.postEventTransactionWithoutLoggedUser(request)

    override suspend fun postEventTransactionWithNoPaymentWithoutLoggedUser(request: EventTransactionRequest) =
        api.postEventTransactionWithNoPaymentWithoutLoggedUser(request)

    override suspend fun postDiscountCoupon(request: EventTransactionRequest) = api.postDiscountCoupon(request)

    override suspend fun postCancelEventTransaction(transactionId: Int) = api.postCancelEventTransaction(transactionId)

    override suspend fun postRefundEventTransaction(transactionId: Int) = api.postRefundEventTransaction(transactionId)

    override suspend fun removeDiscountCoupon(id: Long) = api.removeDiscountCoupon(id)

    /**
     * Returns the Response untouched, error statuses included.
     */
    override suspend fun getEventTicket(ticketId: Int) = api.getEventTicket(ticketId)
}
