/*
 * Returns whatever the repository's observeEvents gives, unchanged, each time it is invoked.
 */
package br.com.velrerix.shared.feature.event.domain.usecase

import eventrepository.EventRepository

class ObserveEventsUseCase(
    private val repository: EventRepository,
) {
    operator fun invoke() = repository.observeEvents()
}
