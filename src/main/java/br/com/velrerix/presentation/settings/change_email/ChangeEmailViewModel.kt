/*
 * Validates an email locally and, if it passes, runs the email-change use case and publishes each
 * outcome as a ViewState through a single state flow that starts Idle. The screen observes state,
 * calls changeEmail, and can call resetState to return to Idle.
 */
package br.com.velrerix.presentation.settings.change_email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState
import usecase.ChangeEmailUseCase
import validation.LocalEmailValidation

class ChangeEmailViewModel(
    private val localEmailValidation: LocalEmailValidation,
    private val changeEmailUseCase: ChangeEmailUseCase,
) : ViewModel() {

    private val mutableState: MutableStateFlow<ViewState<Unit>> = MutableStateFlow(ViewState.Idle())
    val state: StateFlow<ViewState<Unit>> = mutableState.asStateFlow()

    /**
     * An invalid email never reaches the use case; isEmailValid has already queued an Error.
     */
    fun changeEmail(email: String) {
        if (isEmailValid(email)) {
            viewModelScope.launch {
                // The flow moves the state to Loading when collection starts, to Success for each
                // value, and to Error if it throws, with an empty message when the throwable has
                // none.
                changeEmailUseCase(email)
                    .onStart { mutableState.emit(ViewState.Loading()) }
                    .catch { throwable -> mutableState.emit(ViewState.Error(throwable.message ?: "")) }
                    .collect { mutableState.emit(ViewState.Success(it)) }
            }
        }
    }

    fun resetState() {
        viewModelScope.launch { mutableState.emit(ViewState.Idle()) }
    }

    fun throwErrorMessage(errorMessage: String?) {
        // A null message emits nothing, so the state is left unchanged.
        viewModelScope.launch { errorMessage?.let { mutableState.emit(ViewState.Error(it)) } }
    }

    /**
     * Emits an Error as a side effect when validation fails.
     */
    fun isEmailValid(
        email: String
    ): Boolean {
        val validationResult = localEmailValidation(email)
        if (!validationResult.isValid) {
            throwErrorMessage(validationResult.errorMessage)
        }
        return validationResult.isValid
    }
}
