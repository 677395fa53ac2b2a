/*
 * Fetches the current live item through GetHomeLiveUseCase on creation and on each reload. It
 * publishes the result twice: the model goes to liveState, and uiState tracks a Loading, Error,
 * Empty or Success state.
 */
package br.com.velrerix.presentation.home.components.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.usecase.home.banners.GetHomeLiveUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import model.HomeLiveModel

import viewstate.ViewState

class HomeLiveViewModel(
    private val getHomeLiveUseCase: GetHomeLiveUseCase,
) : ViewModel() {
    /**
     * Null until a value is collected, or when the use case emits null; an error leaves the
     * previous value in place.
     */
    var liveState: MutableState<HomeLiveModel?> = mutableStateOf(null)
        private set

    /**
     * Starts Idle and turns Loading when collection starts. On error it holds the exception
     * message, or an empty string if there is none.
     */
    var uiState: MutableStateFlow<ViewState<HomeLiveModel?>> = MutableStateFlow(ViewState.Idle())
        private set

    init {
        loadLive()
    }

    fun loadLive() {
        // Each call launches a new collection in viewModelScope, so a call made while one is still
        // running leaves both writing to the same states.
        viewModelScope.launch {
            getHomeLiveUseCase()
                .onStart { uiState.emit(ViewState.Loading()) }
                .catch { e -> uiState.emit(ViewState.Error(e.message.orEmpty())) }
                .collect { live ->
                    liveState.updateState { live }
                    // liveState is set before Success is emitted, so collectors of uiState already
                    // see the new model; with no live on, the state is Empty.
                    uiState.emit(if (live == null) ViewState.Empty() else ViewState.Success(live))
                }
        }
    }

    /**
     * Same as loadLive, so a reload emits Loading again before any new value.
     */
    fun reloadLive() = loadLive()
}
