/*
 * Fetches events and categories from the service as cold flows and maps each response to domain
 * models. It also keeps a local list of events that callers can watch. filterEvents and markEvent
 * write that list, so observeEvents shows only pages that filterEvents has loaded, with any later
 * mark toggles applied.
 */
package br.com.velrerix.shared.feature.event.data.repository

import eventmapper.toEvent
import eventmapper.toEventCategory
import eventmapper.toRequest
import br.com.velrerix.shared.feature.event.data.remote.model.EventFilterRequest
import br.com.velrerix.shared.feature.event.data.remote.service.EventService
import eventmodel.EventCategory
import eventmodel.EventItem
import eventrepository.EventRepository
import pagingmapper.toPagingData
import pagingmodel.EventPagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import eventrequest.EventFilterRequest as EventFilter

class EventRepositoryImpl(private val service: EventService) : EventRepository {

    /**
     * Starts empty. Only filterEvents and markEvent write it, and it is read through
     * observeEvents.
     */
    private val events = MutableStateFlow<List<EventItem>>(emptyList())

    /**
     * Nothing is requested until the flow is collected, and each collection calls the service
     * again.
     */
    override fun getEventList(parameters: EventFilterRequest): Flow<EventPagingData> = flow {
        val response = service.getEventList(parameters)
        emit(response.toPagingData { it.toEvent() })
    }

    override fun markEvent(id: Long): Flow<Unit> = flow {
        service.markEvent(id)
        // Runs only if the service call returns without throwing. It flips the flag on the
        // matching item: id 5 with isMarked false becomes true. An id that is not in the list
        // changes nothing.
        events.update { list -> list.map { if (it.id == id) it.copy(isMarked = !it.isMarked) else it } }
        emit(Unit)
    }

    override fun getCategoriesList(): Flow<List<EventCategory>> = flow {
        emit(service.getCategoriesList().items.map { it.toEventCategory() })
    }

    override fun getMarkedEvents(parameters: EventFilterRequest): Flow<List<EventItem>> = flow {
        emit(service.getMarkedEvents(parameters).items.map { it.toEvent() })
    }

    /** A first page replaces the observed events; a later page adds to them. */
    override fun filterEvents(request: EventFilter) = getEventList(request.toRequest()).onEach { page ->
        events.update { if ((request.offset ?: 0) == 0) page.events else it + page.events }
    }

    /**
     * Does the same fetch as filterEvents but leaves the observed list untouched.
     */
    override fun getEvents(request: EventFilter) = getEventList(request.toRequest()).map { it.events }

    override fun observeEvents(): Flow<List<EventItem>> = events
}
