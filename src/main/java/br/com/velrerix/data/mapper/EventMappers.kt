/*
 * Converts event API models to the app's event models, and purchase inputs back to API requests.
 * Each mapper takes Any and casts it to the one type it handles, so input of the wrong type throws
 * ClassCastException. The casts to PagedListResponse<...> cannot check the item type, so the
 * unchecked-cast warning is suppressed for the whole file. The paged mappers for events and
 * transactions reuse an injected single-item mapper for each item.
 */
@file:Suppress("UNCHECKED_CAST")

package br.com.velrerix.data.mapper

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import eventmodel.EventTicketInfoField
import eventmodel.EventTicketType
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventCategoryResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventResponse
import eventlist.EventListPage
import eventmapper.toEventCategory
import eventmeta.EventMeta
import eventmodel.EventCategoryList
import eventmodel.EventDetails
import eventmodel.EventTicket
import eventmodel.EventTicketBuyerInfo
import eventmodel.EventTicketInfoFieldFile
import eventmodel.EventTicketInfoFieldFileSubmit
import eventmodel.EventTransaction
import eventmodel.EventTransactionInput
import mapper.Mapper
import pagedmapper.PagedListMapper
import paymentinfo.PaymentInfo

// The legacy event repository's mappers (API models to the app's and back).

class EventResponseToEntityMapper : Mapper {
    override fun map(from: Any) = (from as EventResponse).run {
        // The arguments are positional and must follow EventDetails's parameter order. Nulls
        // become defaults: a missing name becomes "", a null isSubscriptionActive becomes false,
        // missing availableTickets becomes 0 and missing ticket types become an empty list.
        // appImage falls back to thumbnail, and a null currency falls back to
        // Money.defaultCurrency().
        EventDetails(
            id.toInt(), name.orEmpty(), description, start, end, appImage ?: thumbnail, siteUrl, marked,
            isSubscriptionActive == true, availableTickets ?: 0, address, phone, whatsapp, email, subscriptionUrl, coverColor, smallGroups,
            ticketTypes.orEmpty().map { type ->
                EventTicketType(
                    type.id, type.name, type.price, type.tax, type.available,
                    type.infoFields.map { EventTicketInfoField(it.id, it.label, it.type, it.required) },
                )
            },
            currency?.let(Currency::valueOf) ?: Money.defaultCurrency(),
        )
    }
}

class PagedListEventResponseToEntityMapper(private val eventMapper: Mapper) : PagedListMapper {
    override fun map(from: Any) = (from as PagedListResponse<EventResponse>).run {
        // Each item goes through eventMapper, which must return EventDetails; limit, offset and
        // totalCount are kept as EventMeta.
        EventListPage(items.map { eventMapper.map(it) as EventDetails }, EventMeta(meta.limit, meta.offset, meta.totalCount))
    }
}

class PagedListEventCategoryResponseToEntityMapper : PagedListMapper {
    /**
     * Only the items are kept; the page's meta is dropped.
     */
    override fun map(from: Any) =
        EventCategoryList((from as PagedListResponse<EventCategoryResponse>).items.map { it.toEventCategory() })
}

class EventTicketInfoFieldFileSubmitToRequestMapper : Mapper {
    override fun map(from: Any) = (from as EventTicketInfoFieldFileSubmit).run {
        // fieldId becomes the request's field.
        EventTicketInfoFieldFileRequest(fieldId, file, fileName)
    }
}

class EventTicketInfoFieldFileResponseToEntityMapper : Mapper {
    /**
     * The response's field is not carried over.
     */
    override fun map(from: Any) = (from as EventTicketInfoFieldFileResponse).run { EventTicketInfoFieldFile(id, file) }
}

class EventTicketResponseToEntityMapper : PagedListMapper {
    /**
     * Keeps only the items, as a plain list, and drops each ticket's additionalInfos.
     */
    override fun map(from: Any) = (from as PagedListResponse<EventTicketResponse>).items.map {
        EventTicket(it.id, it.eventName, it.ticketTypeName, it.code)
    }
}

class EventTransactionInputToRequestMapper : Mapper {
    override fun map(from: Any) = (from as EventTransactionInput).run {
        // Each entry of tickets is split into its ticket type and its quantity, giving one Ticket
        // per entry.
        EventTransactionRequest(
            event,
            tickets.map { (type, quantity) -> EventTransactionRequest.Ticket(type, quantity) },
            paymentId, couponCode, name, email, payment, infos, recaptchaToken,
        )
    }
}

class EventTransactionResponseToEntityMapper : Mapper {
    override fun map(from: Any) = (from as EventTransactionRequestResponse).run {
        // paymentMethod and paymentStatus are joined into one PaymentInfo, and the other fields
        // are passed on in order.
        EventTransaction(
            id, PaymentInfo(paymentMethod, paymentStatus),
            eventName, total, discount, createdAt, ticketsCount, couponCode, paymentUrl, authenticationKeys,
        )
    }
}

class EventTransactionResponseToEntityListMapper(private val transactionMapper: Mapper) : PagedListMapper {
    /**
     * Keeps only the items, each mapped by transactionMapper; the page's meta is dropped.
     */
    override fun map(from: Any) =
        (from as PagedListResponse<EventTransactionRequestResponse>).items.map { transactionMapper.map(it) as EventTransaction }
}

class EventTicketBuyerInfoResponseToEntityMapper : Mapper {
    override fun map(from: Any) = (from as EventTicketResponse.AdditionalInfo).run { EventTicketBuyerInfo(label, value) }
}
