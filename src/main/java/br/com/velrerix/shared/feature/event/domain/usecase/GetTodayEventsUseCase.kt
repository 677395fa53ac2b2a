/*
 * Fetches events through the repository's getEvents using a request with limit zero, isNext set to
 * the current date as year-month-day, and only the start field.
 */
package br.com.velrerix.shared.feature.event.domain.usecase

import datetime.currentDateTime
import datetime.formatDateTime
import eventrepository.EventRepository
import eventrequest.EventFilterRequest

class GetTodayEventsUseCase(private val repository: EventRepository) {
    operator fun invoke() =
        repository.getEvents(
            EventFilterRequest(
                limit = 0,
                isNext = currentDateTime().formatDateTime("yyyy-MM-dd"),
                fields = "start"
            )
        )
}
