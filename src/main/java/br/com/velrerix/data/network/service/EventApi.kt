/*
 * Declares the Retrofit calls for events: lists, categories, details, ticket form files, tickets,
 * and purchases with coupon checks, cancels and refunds. Calls that return a plain model throw on
 * an HTTP error, while getEventTicket returns the Response for the caller to check. Purchases use
 * four endpoints, for a logged-in user or an outsider, each with or without payment, and all four
 * take the same EventTransactionRequest.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.event.EventDiscountCouponResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.model.event.RecurrentOutsiderResponse
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventCategoryResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The legacy event calls (Retrofit): events, categories, tickets and ticket purchases. */
interface EventApi {
    /**
     * Asks, by email, whether a buyer who is not logged in counts as a recurrent outsider.
     */
    @GET("api/v2/velrerix_event/is_recurrent_outsider/")
    suspend fun isRecurrentOutsider(@Query("email") email: String): RecurrentOutsiderResponse

    /**
     * Each null filter is left out of the query, so only the filters given narrow the list; the
     * date bounds are passed on unchanged as strings.
     */
    @GET("api/v2/velrerix_event/")
    suspend fun getEventList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("is_live") isLive: Boolean?,
        @Query("show_on_app") showOnApp: Boolean?,
        @Query("is_registered") isRegistered: Boolean?,
        @Query("start__gte") startDateGte: String?,
        @Query("start__lte") startDateLte: String?,
        @Query("end__gte") endDateGte: String?,
        @Query("limit_date__gte") limitDateGte: String?,
        @Query("is_highlighted") isHighlighted: Boolean?,
        @Query("pay_to_participate") payToParticipate: Boolean?,
        @Query("categories_filter") categoriesFilter: String?,
        @Query("has_tickets") hasTickets: Boolean?,
        @Query("has_free_tickets") hasFreeTickets: Boolean?,
        @Query("is_subscription_active") isSubscriptionActive: Boolean?,
        @Query("day") day: String?,
        @Query("this_week") thisWeek: Boolean?,
        @Query("this_month") thisMonth: Boolean?,
        @Query("agenda_enabled") agendaEnabled: Boolean?,
        @Query("order_by") orderBy: String?,
    ): PagedListResponse<EventResponse>

    /**
     * The limit=0 query is fixed in the path, so this call takes no paging arguments.
     */
    @GET("api/v2/event_category/?limit=0")
    suspend fun getCategoryList(): PagedListResponse<EventCategoryResponse>

    @GET("api/v2/velrerix_event/{id}/")
    suspend fun getEvent(@Path("id") eventId: Int): EventResponse

    /**
     * Uploads a file for one ticket form field; the answer's id identifies the uploaded file.
     */
    @POST("api/v2/event_ticket_info_field_file/")
    suspend fun postEventTicketInfoFieldFile(@Body request: EventTicketInfoFieldFileRequest): EventTicketInfoFieldFileResponse

    /**
     * Unlike the other lists, offset comes before limit here, so positional callers must follow
     * this order.
     */
    @GET("api/v2/event_ticket/")
    suspend fun getEventTicketList(@Query("offset") offset: Int, @Query("limit") limit: Int): PagedListResponse<EventTicketResponse>

    /**
     * Returns the Response, so a non-2xx answer comes back to the caller instead of being thrown.
     */
    @GET("api/v2/event_ticket/{id}/")
    suspend fun getEventTicket(@Path("id") ticketId: Int): Response<EventTicketResponse>

    @GET("api/v2/event_transaction/")
    suspend fun getEventTransactionList(@Query("limit") limit: Int, @Query("offset") offset: Int): PagedListResponse<EventTransactionRequestResponse>

    @POST("api/v2/event_transaction/")
    suspend fun postEventTransaction(@Body request: EventTransactionRequest): EventTransactionRequestResponse

    /**
     * Purchase without payment for a logged-in user; nothing is read from the answer.
     */
    @POST("api/v2/event_transaction/no_payment/")
    suspend fun postEventTransactionWithNoPayment(@Body request: EventTransactionRequest)

    /**
     * Purchase without a logged-in user; it answers the transaction, as postEventTransaction does.
     */
    @POST("api/v2/event_transaction/outsider/")
    suspend fun postEventTransactionWithoutLoggedUser(@Body request: EventTransactionRequest): EventTransactionRequestResponse

    @POST("api/v2/event_transaction/outsider/no_payment/")
    suspend fun postEventTransactionWithNoPaymentWithoutLoggedUser(@Body request: EventTransactionRequest)

    /**
     * Checks a coupon against the same request a purchase would send; the answer's status tells
     * whether the coupon was applied.
     */
    @POST("api/v2/event_transaction/discount_coupon/")
    suspend fun postDiscountCoupon(@Body request: EventTransactionRequest): EventDiscountCouponResponse

    @POST("api/v2/event_transaction/{id}/cancel/")
    suspend fun postCancelEventTransaction(@Path("id") transactionId: Int)

    @POST("api/v2/event_transaction/{id}/refund/")
    suspend fun postRefundEventTransaction(@Path("id") transactionId: Int)

    /**
     * Takes a coupon id, such as EventDiscountCouponResponse.id.
     */
    @DELETE("api/v2/event_transaction/discount_coupon/{id}/")
    suspend fun removeDiscountCoupon(@Path("id") id: Long)
}
