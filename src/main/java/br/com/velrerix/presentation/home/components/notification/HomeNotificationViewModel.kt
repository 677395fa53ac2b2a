package br.com.velrerix.presentation.home.components.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import br.com.velrerix.domain.model.home.feed.HomeNotification
import viewstate.ViewState
import usecase.GetHomeNotificationUseCase

class HomeNotificationViewModel(private val getHomeNotificationUseCase: GetHomeNotificationUseCase) : ViewModel() {
    val state = MutableStateFlow<ViewState<HomeNotification>>(ViewState.Idle())

    /**
     * Loading starts when the model is created, so state leaves Idle without the screen asking.
     */
    init {
        loadHomeNotification()
    }

    fun loadHomeNotification() {
        viewModelScope.launch {
            // Loading is emitted before each collection; a thrown error becomes Error with an
            // empty message if it has none.
            getHomeNotificationUseCase()
                .onStart {
                    state.emit(ViewState.Loading())
                }.catch { exception ->
                    state.emit(ViewState.Error(exception.message.orEmpty()))
                }.collect {
                    state.emit(ViewState.Success(it))
                }
        }
    }
}
