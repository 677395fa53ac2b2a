/*
 * Turns the repository's feelings into view states: Loading before the fetch, a Success per list
 * through the caching collector, and an Error for upstream failures.
 */
package br.com.velrerix.shared.feature.feeling.domain.usecase

import viewstate.ViewState
import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import br.com.velrerix.shared.feature.feeling.domain.repository.FeelingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetFeelingsUseCase : KoinComponent {
    private val repository: FeelingRepository by inject()

    operator fun invoke(): Flow<ViewState<List<Feeling>>> = flow {
        repository.getFeelings()
            .onStart { emit(ViewState.Loading()) }
            .catch { e -> emit(ViewState.Error(e.message ?: "")) }
            .collect(FeelingsCacheCollector(this))
    }
}
