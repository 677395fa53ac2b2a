package br.com.velrerix.presentation.journey.screens.available_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.usecase.journey.AvailableJourneyTrailUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

/**
 * ViewModel that manages the list of available journeys.
 *
 * - Exposes a single [uiState] flow of [ViewState]<[List]<[AvailableJourneyTrail]>>.
 * - Loads data in `init` and supports manual [reload].
 */
class AvailableJourneyViewModel(
    private val availableJourneyTrailUseCase: AvailableJourneyTrailUseCase
) : ViewModel() {
    /** Emits the current state of the available journey list. */
    val uiState = MutableStateFlow<ViewState<List<AvailableJourneyTrail>>>(ViewState.Idle())

    private var loadJob: Job? = null

    init {
        loadAvailableJourney()
    }

    /** Reload the available journeys. */
    fun reload() {
        loadAvailableJourney()
    }

    /** Fetch journeys and push state updates into [uiState]. */
    fun loadAvailableJourney() {
        // Each call cancels the earlier collection, so a stale result cannot overwrite a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            availableJourneyTrailUseCase
                .execute()
                .onStart { uiState.emit(ViewState.Loading()) }
                .catch { e -> uiState.emit(ViewState.Error(e.message ?: "")) }
                .collect { journeys -> uiState.emit(ViewState.Success(journeys)) }
        }
    }
}
