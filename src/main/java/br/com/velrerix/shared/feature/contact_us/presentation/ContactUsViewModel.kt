/*
 * Drives the contact-support screen state: each send runs the injected use case in viewModelScope
 * and moves uiState from Idle through Loading to Success or Error.
 */
package br.com.velrerix.shared.feature.contact_us.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.ContactUs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import viewstate.ViewState
import usecase.ContactUsUseCase

class ContactUsViewModel : ViewModel(), KoinComponent {
    private val contactUsUseCase: ContactUsUseCase by inject()

    var uiState = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())
        private set

    fun sendContactSupport(contactUs: ContactUs) {
        viewModelScope.launch {
            // onStart emits Loading before the use-case flow starts, so Loading always comes
            // before the outcome.
            contactUsUseCase(contactUs).onStart {
                uiState.emit(ViewState.Loading())
            }.catch {
                // Any upstream exception becomes Error; a null message is replaced with an empty
                // string.
                uiState.emit(ViewState.Error(it.message.orEmpty()))
            }.collect {
                uiState.emit(ViewState.Success(it))
            }
        }
    }
}
