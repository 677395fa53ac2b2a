package br.com.velrerix.shared.feature.event.data.repository

import eventmapper.toEvent
import eventmapper.toEventCategory
import eventdto.EventFilterRequest
import br.com.velrerix.shared.feature.event.data.remote.service.EventService
import eventmodel.EventCategory
import eventmodel.EventItem
import eventrepository.EventRepository
import pagingmapper.toPagingData
import pagingmodel.EventPagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each flow is cold: the service request runs only when the flow is collected, and runs again on
 * every new collection.
 */
class EventRepositoryImpl(private val service: EventService) : EventRepository {

    override fun getEventList(parameters: EventFilterRequest): Flow<EventPagingData> = flow {
        val response = service.getEventList(parameters)
        emit(response.toPagingData { it.toEvent() })
    }

    /**
     * Unit is emitted only after the service call returns; if the call fails, the exception
     * reaches the collector instead.
     */
    override fun markEvent(id: Long): Flow<Unit> = flow {
        service.markEvent(id)
        emit(Unit)
    }

    override fun getCategoriesList(): Flow<List<EventCategory>> = flow {
        emit(service.getCategoriesList().items.map { it.toEventCategory() })
    }

    override fun getMarkedEvents(parameters: EventFilterRequest): Flow<List<EventItem>> = flow {
        emit(service.getMarkedEvents(parameters).items.map { it.toEvent() })
    }
}
