/*
 * Declares the suspend calls for events: lists, categories, details, ticket files, transactions
 * with coupons, cancels, refunds and buyer info; every call returns a Result except
 * removeDiscountCoupon, which returns a Flow.
 */
package repository

import br.com.velrerix.common.model.Result
import eventmeta.EventMeta
import eventmodel.EventTicketBuyerInfo
import eventmodel.EventTicketInfoFieldFileSubmit
import eventmodel.EventTransactionInput
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The legacy event calls. Lists and single objects come as the mappers make them (an
 * eventlist.EventListPage, an eventmodel.EventDetails…), so callers cast the data.
 */
interface EventRepository {
    suspend fun isRecurrentOutsider(email: String): Result<Boolean>

    /**
     * Every parameter but meta defaults to null, so callers name only the filters they set.
     */
    suspend fun getEventList(
        meta: EventMeta,
        isLive: Boolean? = null,
        showOnApp: Boolean? = null,
        isRegistered: Boolean? = null,
        startDateGte: Date? = null,
        startDateLte: Date? = null,
        endDateGte: Date? = null,
        limitDateGte: Date? = null,
        isHighlighted: Boolean? = null,
        payToParticipate: Boolean? = null,
        categoriesFilter: List<Int>? = null,
        hasTickets: Boolean? = null,
        hasFreeTickets: Boolean? = null,
        isSubscriptionActive: Boolean? = null,
        day: Date? = null,
        thisWeek: Boolean? = null,
        thisMonth: Boolean? = null,
        agendaEnabled: Boolean? = null,
        orderBy: String? = null,
    ): Result<Any>

    suspend fun getCategoryList(): Result<Any>

    suspend fun getEvent(eventId: Int): Result<Any>

    suspend fun postEventTicketInfoFieldFile(eventTicketInfoFieldFileSubmit: EventTicketInfoFieldFileSubmit): Result<Any>

    /**
     * Paged by a plain limit and offset, unlike getEventList, which takes meta.
     */
    suspend fun getEventTransactionList(limit: Int, offset: Int): Result<Any>

    suspend fun postEventTransaction(eventTransactionInput: EventTransactionInput): Result<Any>

    /**
     * The same post for a buyer with no logged-in user, with isFree passed separately.
     */
    suspend fun postEventTransactionWithoutLoggedUser(eventTransactionInput: EventTransactionInput, isFree: Boolean): Result<Any>

    suspend fun applyDiscountCoupon(eventTransactionInput: EventTransactionInput): Result<Any>

    /**
     * Cancel and refund both take the transaction id and give Unit on success.
     */
    suspend fun postCancelEventTransaction(transactionId: Int): Result<Unit>

    suspend fun postRefundEventTransaction(transactionId: Int): Result<Unit>

    /**
     * Returns a Flow to collect, the only call here not wrapped in Result.
     */
    suspend fun removeDiscountCoupon(id: Long): Flow<Unit>

    suspend fun getEventTicketBuyerInfoList(ticketId: Int): Result<List<EventTicketBuyerInfo>>
}
