/*
 * Sends a member's contestation text and reports progress as a ViewState. The text comes from
 * contestationInput, and the use case runs in viewModelScope. state moves from Idle to Loading and
 * then to Success or Error, and ProfileChatActivity observes it to show the outcome.
 */
package br.com.velrerix.presentation.profile.chat.page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.member.SendContestationUseCase
import chatinput.ContestationInput
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import viewstate.ViewState

class ProfileChatViewModel(private val sendContestationUseCase: SendContestationUseCase) : ViewModel() {
    val contestationInput = ContestationInput()

    private val mutableState = MutableStateFlow<ViewState<Any?>>(ViewState.Idle())
    val state = mutableState.asLiveData()

    fun sendContestation() {
        // A null or blank observation returns without sending or changing state.
        contestationInput.observation.value?.let { observation ->
            if (observation.isNullOrBlank()) return

            viewModelScope.launch {
                mutableState.value = ViewState.Loading()
                when (val result = sendContestationUseCase.execute(observation)) {
                    is Result.Success -> {
                        mutableState.value = ViewState.Success(result.data)
                        // The input is cleared only after success, so a failed send keeps the
                        // typed text for another try.
                        contestationInput.observation.value = ""
                    }
                    is Result.Error -> {
                        mutableState.value = ViewState.Error()
                    }
                }
            }
        }
    }
}
