/*
 * Loads the event categories from the repository and gives a success back typed as an
 * EventCategoryList.
 */
package usecase

import br.com.velrerix.common.model.Result
import eventmodel.EventCategoryList
import repository.EventRepository

/** The church's event categories, for the event filters. */
class ListEventCategoryUseCase(private val repository: EventRepository) {
    /**
     * Only a success is rebuilt, with its data cast; an error is returned as it came.
     */
    suspend fun execute(): Result<EventCategoryList> = when (val result = repository.getCategoryList()) {
        is Result.Success -> Result.Success(result.data as EventCategoryList)
        is Result.Error -> result
    }
}
