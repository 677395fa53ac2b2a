/*
 * Adapts the remote event data source to the EventRepository contract. Most methods call one
 * remote endpoint, run the response through an injected mapper and return it as Result.Success
 * inside safeApiCall. Inputs going the other way are mapped first and cast to concrete request
 * classes. The two transaction posts choose between a paid and a no-payment endpoint, and use a
 * placeholder EventTransaction when the no-payment endpoint is called. Coupon removal alone
 * returns a Flow built on safeApiCallWithEmit; the class holds no state beyond its constructor
 * dependencies.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.EventRemoteDataSource
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.data.network.util.safeApiCallWithEmit
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentStatus

import couponmapper.EventDiscountCouponMapper
import dateutil.format
import eventmeta.EventMeta
import eventmodel.EventTicketBuyerInfo
import eventmodel.EventTicketInfoFieldFileSubmit
import eventmodel.EventTransaction
import eventmodel.EventTransactionInput
import repository.EventRepository
import mapper.Mapper
import pagedmapper.PagedListMapper
import paymentinfo.PaymentInfo

import java.util.Date

import kotlinx.coroutines.flow.flow

import org.apache.commons.lang.time.DateFormatUtils

/**
 * Every mapper is typed only as Mapper or PagedListMapper, so the concrete input and output types
 * are fixed by the casts at each call site, and swapping a mapper must keep those casts valid.
 */
class EventRepositoryImpl(
    private val eventRemoteDataSource: EventRemoteDataSource,
    private val pagedListEventResponseToEntityMapper: PagedListMapper,
    private val eventResponseToEntityMapper: Mapper,
    private val pagedListEventCategoryResponseToEntityMapper: PagedListMapper,
    private val eventTicketInfoFieldFileSubmitToRequestMapper: Mapper,
    private val eventTicketInfoFieldFileResponseToEntityMapper: Mapper,
    private val eventTicketResponseToEntityMapper: PagedListMapper,
    private val eventTransactionInputToRequestMapper: Mapper,
    private val eventTransactionResponseToEntityMapper: Mapper,
    private val eventTransactionResponseToEntityListMapper: PagedListMapper,
    private val eventTicketBuyerInfoResponseToEntityMapper: Mapper
) :
    EventRepository {

    /**
     * The data source's answer is passed through unmapped, and anything thrown inside the block is
     * left to safeApiCall.
     */
    override suspend fun isRecurrentOutsider(email: String) = safeApiCall {
        Result.Success(eventRemoteDataSource.isRecurrentOutsider(email))
    }

    /**
     * Null filters reach the data source as null. Dates are formatted with two patterns:
     * startDateGte and day as date-only "yyyy-MM-dd", while startDateLte, endDateGte and
     * limitDateGte use the commons-lang ISO datetime pattern "yyyy-MM-dd'T'HH:mm:ss".
     */
    override suspend fun getEventList(
        meta: EventMeta,
        isLive: Boolean?,
        showOnApp: Boolean?,
        isRegistered: Boolean?,
        startDateGte: Date?,
        startDateLte: Date?,
        endDateGte: Date?,
        limitDateGte: Date?,
        isHighlighted: Boolean?,
        payToParticipate: Boolean?,
        categoriesFilter: List<Int>?,
        hasTickets: Boolean?,
        hasFreeTickets: Boolean?,
        isSubscriptionActive: Boolean?,
        day: Date?,
        thisWeek: Boolean?,
        thisMonth: Boolean?,
        agendaEnabled: Boolean?,
        orderBy: String?
    ) =
        safeApiCall {
            // An empty categoriesFilter becomes an empty string rather than null, because an empty
            // list prints as "[]" and removeSurrounding strips both brackets.
            Result.Success(
                pagedListEventResponseToEntityMapper.map(
                    eventRemoteDataSource.getEventList(
                        meta,
                        isLive,
                        showOnApp,
                        isRegistered,
                        startDateGte?.format(pattern = "yyyy-MM-dd"),
                        startDateLte?.format(pattern = DateFormatUtils.ISO_DATETIME_FORMAT.pattern),
                        endDateGte?.format(pattern = DateFormatUtils.ISO_DATETIME_FORMAT.pattern),
                        limitDateGte?.format(pattern = DateFormatUtils.ISO_DATETIME_FORMAT.pattern),
                        isHighlighted,
                        payToParticipate,
                        // "[1, 2, 3]" becomes "1,2,3"
                        categoriesFilter?.toString()?.replace(" ", "")?.removeSurrounding("[", "]"),
                        hasTickets,
                        hasFreeTickets,
                        isSubscriptionActive,
                        day?.format(pattern = "yyyy-MM-dd"),
                        thisWeek,
                        thisMonth,
                        agendaEnabled,
                        orderBy
                    )
                )
            )
        }

    /**
     * The category list is paged on the remote side and mapped whole, with no paging arguments
     * sent.
     */
    override suspend fun getCategoryList() = safeApiCall {
        Result.Success(pagedListEventCategoryResponseToEntityMapper.map(eventRemoteDataSource.getCategoryList()))
    }

    /**
     * Returns exactly one mapped event for the given id.
     */
    override suspend fun getEvent(eventId: Int) = safeApiCall {
        Result.Success(
            eventResponseToEntityMapper.map(eventRemoteDataSource.getEvent(eventId))
        )
    }

    /**
     * The domain submit object is mapped to a request, cast to EventTicketInfoFieldFileRequest,
     * posted, and the response mapped back to an entity. The cast throws ClassCastException if the
     * mapper yields another type.
     */
    override suspend fun postEventTicketInfoFieldFile(eventTicketInfoFieldFileSubmit: EventTicketInfoFieldFileSubmit) =
        safeApiCall {
            Result.Success(
                eventTicketInfoFieldFileResponseToEntityMapper.map(
                    eventRemoteDataSource.postEventTicketInfoFieldFile(
                        eventTicketInfoFieldFileSubmitToRequestMapper.map(
                            eventTicketInfoFieldFileSubmit
                        ) as EventTicketInfoFieldFileRequest
                    )
                )
            )
        }

    /**
     * This is not part of the EventRepository contract. It takes offset before limit, unlike
     * getEventTransactionList, and each passes its arguments in the order its data source method
     * declares.
     */
    suspend fun getEventTicketList(offset: Int, limit: Int) = safeApiCall {
        Result.Success(
            eventTicketResponseToEntityMapper.map(
                eventRemoteDataSource.getEventTicketList(
                    offset, limit
                )
            )
        )
    }

    /**
     * Arguments go to the data source as limit, then offset.
     */
    override suspend fun getEventTransactionList(limit: Int, offset: Int) = safeApiCall {
        Result.Success(
            eventTransactionResponseToEntityListMapper.map(
                eventRemoteDataSource.getEventTransactionList(
                    limit, offset
                )
            )
        )
    }

    override suspend fun postEventTransaction(eventTransactionInput: EventTransactionInput) =
        safeApiCall {
            // The request is built once and sent to whichever endpoint is chosen below.
            val eventTransactionRequest =
                eventTransactionInputToRequestMapper.map(eventTransactionInput) as EventTransactionRequest
            // A non-null paymentId selects the paid endpoint, whose response is kept for mapping.
            val eventTransactionRequestResponse: EventTransactionRequestResponse? = if (eventTransactionInput.paymentId != null) {
                eventRemoteDataSource.postEventTransaction(
                    eventTransactionRequest
                )
            } else {
                // The no-payment endpoint's return value is discarded, and null is yielded instead
                // so the placeholder branch below runs.
                eventRemoteDataSource.postEventTransactionWithNoPayment(
                    eventTransactionRequest
                )
                null
            }

            // Null here always means the no-payment path was taken, since the paid branch's result
            // is declared nullable but is otherwise passed through as is.
            if (eventTransactionRequestResponse != null) {
                Result.Success(
                    eventTransactionResponseToEntityMapper.map(
                        eventTransactionRequestResponse
                    )
                )
            } else {
                // Callers receive a transaction with id 0, UNKNOWN payment method and status, and
                // every other field null. An id of 0 therefore marks a free registration with no
                // server transaction.
                Result.Success(
                    EventTransaction(
                        0,
                        PaymentInfo(
                            PaymentMethod.UNKNOWN,
                            PaymentStatus.UNKNOWN
                        ),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            }
        }

    /**
     * Same flow as postEventTransaction, but the branch is chosen by isFree rather than by
     * paymentId, and the endpoints called are the ones that do not need a logged-in user.
     */
    override suspend fun postEventTransactionWithoutLoggedUser(
        eventTransactionInput: EventTransactionInput,
        isFree: Boolean
    ) = safeApiCall {
        val eventTransactionRequest =
            eventTransactionInputToRequestMapper.map(eventTransactionInput) as EventTransactionRequest
        // The condition is inverted relative to postEventTransaction: isFree true picks the
        // no-payment endpoint and yields null.
        val eventTransactionRequestResponse: EventTransactionRequestResponse? = if (isFree) {
            eventRemoteDataSource.postEventTransactionWithNoPaymentWithoutLoggedUser(
                eventTransactionRequest
            )
            null
        } else {
            eventRemoteDataSource.postEventTransactionWithoutLoggedUser(
                eventTransactionRequest
            )
        }

        if (eventTransactionRequestResponse != null) {
            Result.Success(
                eventTransactionResponseToEntityMapper.map(
                    eventTransactionRequestResponse
                )
            )
        } else {
            // Same placeholder as the logged-in path, with id 0 and UNKNOWN payment info.
            Result.Success(
                EventTransaction(
                    0,
                    PaymentInfo(
                        PaymentMethod.UNKNOWN,
                        PaymentStatus.UNKNOWN
                    ),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )
        }
    }

    /**
     * The coupon is checked by posting the full transaction request. The reply is mapped by the
     * EventDiscountCouponMapper object rather than an injected mapper.
     */
    override suspend fun applyDiscountCoupon(eventTransactionInput: EventTransactionInput) =
        safeApiCall {
            val eventTransactionRequest =
                eventTransactionInputToRequestMapper.map(eventTransactionInput) as EventTransactionRequest
            Result.Success(
                EventDiscountCouponMapper.map(
                    eventRemoteDataSource.postDiscountCoupon(
                        eventTransactionRequest
                    )
                )
            )
        }

    /**
     * The endpoint's return value is ignored, and success carries Unit once the call completes
     * without throwing.
     */
    override suspend fun postCancelEventTransaction(transactionId: Int) = safeApiCall {
        eventRemoteDataSource.postCancelEventTransaction(transactionId)
        Result.Success(Unit)
    }

    /**
     * Same pattern as cancellation: no response data is mapped, and only completion matters.
     */
    override suspend fun postRefundEventTransaction(transactionId: Int) = safeApiCall {
        eventRemoteDataSource.postRefundEventTransaction(transactionId)
        Result.Success(Unit)
    }

    /**
     * The flow is cold, so nothing reaches the remote side until a collector starts it. Each
     * collection repeats the removal call.
     */
    override suspend fun removeDiscountCoupon(id: Long) = flow {
        safeApiCallWithEmit<Unit> {
            eventRemoteDataSource.removeDiscountCoupon(id)
            // Unit is emitted only after removeDiscountCoupon returns, so a collector sees it only
            // when the call has not thrown.
            emit(Unit)
        }
    }

    override suspend fun getEventTicketBuyerInfoList(ticketId: Int) = safeApiCall {
        // The wrapped response is unwrapped with !!, so an empty body throws NullPointerException
        // inside safeApiCall.
        val ticketResponse = eventRemoteDataSource.getEventTicket(ticketId).body()!!
        // A null additionalInfos also throws. Otherwise each entry is mapped and cast to
        // EventTicketBuyerInfo in response order, and an empty list gives an empty result.
        Result.Success(ticketResponse.additionalInfos!!.map {
            eventTicketBuyerInfoResponseToEntityMapper.map(
                it
            ) as EventTicketBuyerInfo
        })
    }

}
