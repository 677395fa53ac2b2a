/*
 * Turns the repository's mark call into view states: Loading when collection starts, then Success
 * for each value, or Error with the exception message, which is empty if there is none.
 */
package br.com.velrerix.shared.feature.event.domain.usecase

import eventrepository.EventRepository
import viewstate.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MarkEventUseCase : KoinComponent {
    /**
     * Resolved from Koin on first use, so a definition must be registered before invoke is
     * collected.
     */
    private val repository: EventRepository by inject()

    operator fun invoke(id: Long): Flow<ViewState<Unit>> = flow {
        repository
            .markEvent(id)
            .onStart { emit(ViewState.Loading()) }
            .catch { emit(ViewState.Error(it.message.orEmpty())) }
            .collect {
                emit(ViewState.Success(Unit))
            }
    }
}
