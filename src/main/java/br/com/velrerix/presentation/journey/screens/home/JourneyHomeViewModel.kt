/*
 * Drives a screen's two journey sections, each through its own state flow that the UI observes.
 * Construction and each call to loadJourneys or refresh start both loads, and loadMyJourney can
 * also be called alone. Each load cancels its section's previous job, then collects a use-case
 * flow in viewModelScope. It emits Loading when collection starts, Success for every emitted list,
 * and Error when the flow throws. The two sections share no state, so one can fail while the other
 * succeeds.
 */
package br.com.velrerix.presentation.journey.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.journey.AvailableJourneyTrailUseCase
import br.com.velrerix.domain.usecase.journey.GetJourneyTrailUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import model.MyJourneyTrail
import viewstate.ViewState

class JourneyHomeViewModel(
    private val getJourneyTrailUseCase: GetJourneyTrailUseCase,
    private val availableJourneyTrailUseCase: AvailableJourneyTrailUseCase
) : ViewModel() {

    /**
     * Moves from Idle to Loading, then to Success for each emitted list or to Error, and a later
     * load sets Loading again.
     */
    private val _myJourneyState = MutableStateFlow<ViewState<List<MyJourneyTrail>>>(ViewState.Idle())
    val myJourneyState = _myJourneyState

    private val _availableJourneyState = MutableStateFlow<ViewState<List<AvailableJourneyTrail>>>(ViewState.Idle())
    val availableJourneyState = _availableJourneyState

    // A new load of a section cancels the one still running, so a stale result cannot overwrite it.
    private var myJourneyJob: Job? = null
    private var availableJourneyJob: Job? = null

    init {
        loadJourneys()
    }

    private fun loadAvailableJourney() {
        availableJourneyJob?.cancel()
        availableJourneyJob = viewModelScope.launch {
            availableJourneyTrailUseCase.invoke(pageSize = 6)
                .onStart {
                    _availableJourneyState.emit(ViewState.Loading())
                }
                .catch {
                    // A throwable without a message gives an Error with an empty string, and
                    // nothing more is emitted for this load.
                    _availableJourneyState.emit(ViewState.Error(it.message ?: ""))
                }
                .collect {
                    _availableJourneyState.emit(ViewState.Success(data = it))
                }
        }
    }

    fun loadJourneys() {
        loadMyJourney()
        loadAvailableJourney()
    }

    fun loadMyJourney() {
        myJourneyJob?.cancel()
        myJourneyJob = viewModelScope.launch {
            getJourneyTrailUseCase.invoke(3)
                .onStart {
                    _myJourneyState.emit(ViewState.Loading())
                }
                .catch {
                    _myJourneyState.emit(ViewState.Error(it.message ?: ""))
                }
                .collect {
                    _myJourneyState.emit(ViewState.Success(data = it))
                }
        }
    }

    fun refresh() {
        loadJourneys()
    }

    companion object
}
