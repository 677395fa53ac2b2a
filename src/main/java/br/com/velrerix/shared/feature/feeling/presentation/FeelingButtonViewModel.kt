/*
 * Loads the latest check-in when created and on each refresh. It exposes the raw result as a
 * ViewState flow and what the button shows as a Compose state.
 */
package br.com.velrerix.shared.feature.feeling.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.shared.feature.feeling.domain.model.LatestFeeling
import br.com.velrerix.shared.feature.feeling.domain.repository.FeelingRepository
import feeling.FeelingButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

/** The home header's feeling button: whether the user can check in now. */
class FeelingButtonViewModel(private val repository: FeelingRepository) : ViewModel() {
    /**
     * Starts Idle, turns Loading when collection starts, then ends as Success or Error.
     */
    private val latestFeeling = MutableStateFlow<ViewState<LatestFeeling>>(ViewState.Idle())

    val state: StateFlow<ViewState<LatestFeeling>>
        get() = latestFeeling

    /** What the button shows, from the last answer. */
    val buttonState = mutableStateOf(FeelingButtonState())

    init {
        refresh()
    }

    /**
     * Each call launches a new collection without cancelling earlier ones, so overlapping
     * refreshes write their results in the order they arrive.
     */
    fun refresh() {
        viewModelScope.launch {
            repository.getLatestFeeling()
                .onStart { latestFeeling.value = ViewState.Loading() }
                .catch { latestFeeling.value = ViewState.Error(it.message) }
                .collect {
                    // The button is set before Success, so a collector reacting to Success already
                    // sees the matching button. On error the button keeps its previous value.
                    buttonState.value = FeelingButtonState(it.canAnswerNow, it.lastFeeling)
                    latestFeeling.value = ViewState.Success(it)
                }
        }
    }
}
