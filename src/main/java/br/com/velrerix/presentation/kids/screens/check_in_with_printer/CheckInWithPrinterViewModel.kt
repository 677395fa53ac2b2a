/*
 * Builds a check-in request from a map, runs the create use case and publishes its progress as a
 * ViewState flow for the screen to collect. The state starts Idle, becomes Loading when the use
 * case flow starts, and then becomes Success for each emitted CheckIn or Error on failure.
 * resetCreateCheckInState puts it back to Idle.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkin.model.CheckIn
import app.checkin.model.CheckInPayload
import app.checkin.model.CheckinBasePayload
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

class CheckInWithPrinterViewModel(
    private val createCheckInUseCase: CreateCheckInUseCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow<ViewState<CheckIn>>(ViewState.Idle())
    val createCheckInState = mutableState.asStateFlow()

    fun createCheckIn(code: String, kidAndClassroomResourceUri: Map<String, String>) {
        // Each map entry becomes one payload built from its value and then its key. An empty map
        // gives an empty list, and the request is still sent.
        val checkInPayloads = kidAndClassroomResourceUri.map { CheckInPayload(it.value, it.key) }
        // Every call launches a new coroutine and does not cancel earlier ones, so overlapping
        // calls can interleave their states.
        viewModelScope.launch {
            createCheckInUseCase(
                CheckinBasePayload(
                    code,
                    checkInPayloads,
                ),
            )
                .onStart {
                    mutableState.emit(ViewState.Loading())
                }
                .catch {
                    // A null exception message becomes an empty string, so Error always carries
                    // text.
                    mutableState.emit(ViewState.Error(it.message.orEmpty()))
                }.collect {
                    mutableState.emit(ViewState.Success(it))
                }
        }
    }

    fun resetCreateCheckInState() {
        viewModelScope.launch {
            mutableState.emit(ViewState.Idle())
        }
    }
}
