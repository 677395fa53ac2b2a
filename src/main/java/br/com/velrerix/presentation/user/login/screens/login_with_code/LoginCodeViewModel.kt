/*
 * Holds the typed login code as Compose state and runs the login use case when the login button is
 * clicked. Results go out as ViewState values on a shared flow that the screen collects.
 */
package br.com.velrerix.presentation.user.login.screens.login_with_code

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.usecase.login.LoginWithCodeUseCase
import event.LoginCodeEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.LoginResult
import viewstate.ViewState

class LoginCodeViewModel(
    private val loginWithCodeUseCase: LoginWithCodeUseCase,
) : ViewModel() {

    var codeState = mutableStateOf("")
        private set

    /**
     * This flow has no replay, so an emission made while nothing is collecting is lost.
     */
    val eventFlow = MutableSharedFlow<ViewState<LoginResult>>()

    fun onEvent(event: LoginCodeEvent) {
        when (event) {
            is LoginCodeEvent.CodeChanged -> codeState.updateState { event.code }
            is LoginCodeEvent.LoginClicked -> loginWithCode()
        }
    }

    fun loginWithCode() {
        viewModelScope.launch {
            // A login code must have exactly five characters
            if (codeState.value.length != 5) {
                // For example, "1234" has length 4, so only a message-less Error is emitted and
                // neither Loading nor the use case runs.
                eventFlow.emit(ViewState.Error())
            } else {
                // onStart emits Loading first, catch turns a thrown exception into Error with its
                // message or an empty string, and each LoginResult becomes Success.
                loginWithCodeUseCase(codeState.value)
                    .onStart { eventFlow.emit(ViewState.Loading()) }
                    .catch { eventFlow.emit(ViewState.Error(it.message.orEmpty())) }
                    .collect { eventFlow.emit(ViewState.Success(it)) }
            }
        }
    }
}
