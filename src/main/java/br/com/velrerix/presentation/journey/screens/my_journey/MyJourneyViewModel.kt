/*
 * Holds the journey trail screen state: at creation and on each reload it collects the use case's
 * trail flow in viewModelScope, publishing Loading, then Success for every emitted list, or Error.
 */
package br.com.velrerix.presentation.journey.screens.my_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.journey.GetJourneyTrailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.MyJourneyTrail
import viewstate.ViewState

internal class MyJourneyViewModel(
    private val getJourneyTrailUseCase: GetJourneyTrailUseCase
) : ViewModel() {
    var uiState = MutableStateFlow<ViewState<List<MyJourneyTrail>>>(ViewState.Idle())
        private set

    init {
        loadMyJourney()
    }

    private fun loadMyJourney() {
        viewModelScope.launch {
            // A throwable with a null message becomes Error with an empty string; every call
            // launches a fresh collector.
            getJourneyTrailUseCase()
                .onStart { uiState.emit(ViewState.Loading()) }
                .catch { uiState.emit(ViewState.Error(it.message ?: "")) }
                .collect { uiState.emit(ViewState.Success(it)) }
        }
    }

    fun reloadMyJourney() {
        loadMyJourney()
    }
}
