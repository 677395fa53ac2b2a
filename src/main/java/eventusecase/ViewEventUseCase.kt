/*
 * Fetches one event from the repository and narrows a success to EventDetails; an error is passed
 * through unchanged.
 */
package eventusecase

import br.com.velrerix.common.model.Result
import eventmodel.EventDetails
import repository.EventRepository

/** Loads one event for its detail. */
class ViewEventUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(eventId: Int): Result<EventDetails> =
        when (val result = repository.getEvent(eventId)) {
            is Result.Success -> Result.Success(result.data as EventDetails)
            is Result.Error -> result
        }
}
