package eventrepository

import br.com.velrerix.shared.feature.event.data.remote.model.EventFilterRequest
import eventmodel.EventCategory
import eventmodel.EventItem
import kotlinx.coroutines.flow.Flow
import pagingmodel.EventPagingData
import eventrequest.EventFilterRequest as EventFilter

/** Events of the shared event feature (api/v2/velrerix_event/), as cold flows. */
interface EventRepository {
    fun getEventList(parameters: EventFilterRequest): Flow<EventPagingData>

    fun markEvent(id: Long): Flow<Unit>

    fun getCategoriesList(): Flow<List<EventCategory>>

    fun getMarkedEvents(parameters: EventFilterRequest): Flow<List<EventItem>>

    fun filterEvents(request: EventFilter): Flow<EventPagingData>

    fun getEvents(request: EventFilter): Flow<List<EventItem>>

    /** The events loaded last, kept up to date with the marks made since. */
    fun observeEvents(): Flow<List<EventItem>>
}
