/*
 * Drives the email-change token screen: sendToken validates the token and reports its progress
 * into one shared state (Loading, then Error or Success), while resendToken asks again for the
 * stored email and reports only failures.
 */
package br.com.velrerix.presentation.settings.change_email.token

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import usecase.ChangeEmailUseCase
import usecase.ValidateTokenUseCase
import viewstate.ViewState

class ChangeEmailTokenViewModel(
    private val validateTokenUseCase: ValidateTokenUseCase,
    private val changeEmailUseCase: ChangeEmailUseCase,
    val email: String,
) : ViewModel() {
    /**
     * Starts as Idle, and both methods write here, so a failed resend replaces an earlier Success.
     */
    private val _state = MutableStateFlow<ViewState<Any?>>(ViewState.Idle())
    val state: StateFlow<ViewState<Any?>> = _state

    fun sendToken(token: String) {
        viewModelScope.launch {
            // Loading is emitted before validation runs, so each call clears the previous result.
            validateTokenUseCase(token).onStart {
                _state.emit(ViewState.Loading())
            }.catch {
                _state.emit(ViewState.Error(it.message.orEmpty()))
            }.collect {
                _state.emit(ViewState.Success(it))
            }
        }
    }

    fun resendToken() {
        viewModelScope.launch {
            // Values are discarded, so a successful resend leaves the state unchanged.
            changeEmailUseCase(email).onStart {

            }.catch {
                _state.emit(ViewState.Error(it.message.orEmpty()))
            }.collect { }
        }
    }
}
