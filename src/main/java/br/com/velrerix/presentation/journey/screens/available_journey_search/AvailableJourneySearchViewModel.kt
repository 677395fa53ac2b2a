/*
 * Turns each query edit into a search through AvailableJourneyTrailUseCase. It publishes the typed
 * text in query and the search outcome in uiState as a ViewState, and at most one search runs at a
 * time, held in searchJob and cancelled by the next edit.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.usecase.journey.AvailableJourneyTrailUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

/** Searches the available trails as the query changes; a blank query shows nothing, no match is Empty. */
class AvailableJourneySearchViewModel(
    private val availableJourneyTrailUseCase: AvailableJourneyTrailUseCase,
) : ViewModel() {
    /**
     * Keeps the text exactly as typed, spaces included; only the copy sent to the use case is
     * trimmed.
     */
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    private val _uiState = MutableStateFlow<ViewState<List<AvailableJourneyTrail>>>(ViewState.Idle())
    val uiState: StateFlow<ViewState<List<AvailableJourneyTrail>>> = _uiState

    /**
     * Null until the first non-blank query; a blank query cancels the job but leaves the cancelled
     * job here.
     */
    private var searchJob: Job? = null

    fun onQueryChange(query: String) {
        _query.value = query
        // Only the answer to the latest query is shown.
        searchJob?.cancel()
        // isBlank also covers whitespace, so "   " goes back to Idle without a call. The cancel
        // above has already run, so an older search cannot overwrite this Idle.
        if (query.isBlank()) {
            _uiState.value = ViewState.Idle()
            return
        }
        // Loading is set when collection starts, and a thrown error becomes Error with its
        // message. Each emitted list becomes Empty when it has no items and Success otherwise, so
        // a flow that emits twice updates the screen twice.
        searchJob = viewModelScope.launch {
            availableJourneyTrailUseCase.execute(query.trim())
                .onStart { _uiState.emit(ViewState.Loading()) }
                .catch { _uiState.emit(ViewState.Error(it.message)) }
                .collect { _uiState.emit(if (it.isEmpty()) ViewState.Empty() else ViewState.Success(it)) }
        }
    }
}
