/*
 * Converts the shared event feature's API models into the app's event models, and the app's filter
 * into the API's query, field by field.
 */
package eventmapper

import br.com.velrerix.shared.feature.event.data.remote.model.EventCategoryResponse
import br.com.velrerix.shared.feature.event.data.remote.model.EventFilterRequest
import br.com.velrerix.shared.feature.event.data.remote.model.EventResponse
import br.com.velrerix.shared.feature.event.domain.model.EventInscriptionStatus
import eventmodel.EventCategory
import eventmodel.EventItem
import eventrequest.EventFilterRequest as EventFilter

/**
 * A missing name becomes an empty title and the app image wins over the thumbnail. The status
 * comes from whether subscription is active, where null counts as false, and the tickets left,
 * where null counts as 0.
 */
fun EventResponse.toEvent() = EventItem(
    id = id,
    title = name.orEmpty(),
    description = description,
    imageUrl = appImage ?: thumbnail,
    isMarked = marked,
    startDate = start,
    endDate = end,
    status = EventInscriptionStatus.of(isSubscriptionActive == true, availableTickets ?: 0),
    isExclusive = exclusiveContent,
)

fun EventCategoryResponse.toEventCategory() = EventCategory(id, name)

/** The use cases' request as the API's query: upcoming (isNext) means not ended yet. */
fun EventFilter.toRequest() = EventFilterRequest(
    offset = offset,
    limit = limit,
    isLive = isLive,
    startGte = dateStart,
    startLte = dateEnd,
    endGte = isNext,
    isHighlighted = isHighlighted,
    categoriesFilter = categories,
    hasFreeTickets = isFreeParticipant,
    hasOngoingTickets = isWithSubscription,
    day = date,
    thisWeek = weekFilter,
    thisMonth = monthFilter,
    agendaEnabled = isMultiDay,
    search = search,
    fields = fields,
)
