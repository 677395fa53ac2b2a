/*
 * Holds one trail, possibly null, and starts a plan for it on request. Progress is reported
 * through startState: Idle, then Loading, then either Success with the created JourneyTrailDetail
 * or Error.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.usecase.journey.StartJourneyTrailPlanUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState
import model.JourneyTrailDetail

/** An available trail, and starting a plan of it: [startState] ends in the new plan. */
class AvailableJourneyDetailViewModel(
    val trail: AvailableJourneyTrail?,
    private val startJourneyTrailPlanUseCase: StartJourneyTrailPlanUseCase,
) : ViewModel() {
    /**
     * Stays Idle until startPlan runs with a trail.
     */
    private val _startState = MutableStateFlow<ViewState<JourneyTrailDetail>>(ViewState.Idle())
    val startState: StateFlow<ViewState<JourneyTrailDetail>> = _startState

    fun startPlan() {
        // With no trail the call returns at once and startState stays as it was.
        val trail = trail ?: return
        viewModelScope.launch {
            // Each call launches a new collection, so two calls start two requests. Error carries
            // the throwable's message, which may be null.
            startJourneyTrailPlanUseCase.execute(trail.id)
                .onStart { _startState.emit(ViewState.Loading()) }
                .catch { _startState.emit(ViewState.Error(it.message)) }
                .collect { _startState.emit(ViewState.Success(it)) }
        }
    }
}
