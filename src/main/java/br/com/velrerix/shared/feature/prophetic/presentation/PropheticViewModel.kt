/*
 * Wraps one password request in Idle, Loading, Success or Error for the screen.
 */
package br.com.velrerix.shared.feature.prophetic.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.shared.feature.prophetic.data.PropheticService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import password.PropheticPassword
import viewstate.ViewState

/** The prophetic room's password, fetched when asked. */
class PropheticViewModel(private val service: PropheticService) : ViewModel() {
    private val mutableState = MutableStateFlow<ViewState<PropheticPassword>>(ViewState.Idle())
    val state: StateFlow<ViewState<PropheticPassword>> = mutableState

    /**
     * Each call launches its own request, so repeated taps send repeated requests.
     */
    fun fetchPassword() {
        viewModelScope.launch {
            mutableState.value = ViewState.Loading()
            // A failure without a message becomes Error with an empty string.
            mutableState.value = runCatching { service.getPassword() }
                .fold({ ViewState.Success(it) }, { ViewState.Error(it.message.orEmpty()) })
        }
    }
}
