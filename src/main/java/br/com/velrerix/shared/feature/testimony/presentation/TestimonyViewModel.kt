/*
 * Sends a testimony through the injected repository and reports each stage as a ViewState on one
 * state flow that the UI observes.
 */
package br.com.velrerix.shared.feature.testimony.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.TestimonyRepository
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import viewstate.ViewState
import model.Testimony

class TestimonyViewModel : ViewModel(), KoinComponent {
    private val repository: TestimonyRepository by inject()

    /**
     * Starts Idle; each send moves it to Loading, then to Success or Error.
     */
    private val eventFlow = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())
    val events: MutableStateFlow<ViewState<Unit>>
        get() = eventFlow

    fun sendTestimony(category: TestimonyCategory, description: String, isAnonymous: Boolean, canBePublished: Boolean) {
        viewModelScope.launch {
            // canBePublished is passed before isAnonymous, the reverse of this method's parameter
            // order.
            val testimony = Testimony(0L, category, description, canBePublished, isAnonymous, "", "")

            // onStart emits Loading before the repository flow runs. catch turns any upstream
            // exception into Error with its message, or empty text when the message is null. Every
            // value the repository emits becomes Success.
            repository.sendTestimony(testimony)
                .onStart { eventFlow.emit(ViewState.Loading()) }
                .catch { eventFlow.emit(ViewState.Error(it.message.orEmpty())) }
                .collect { eventFlow.emit(ViewState.Success(it)) }
        }
    }
}
