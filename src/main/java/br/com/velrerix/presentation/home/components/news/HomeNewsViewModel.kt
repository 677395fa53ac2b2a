/*
 * Loads the home news as soon as the view model is created, and again on each refresh, by
 * collecting the use case's flow in viewModelScope. Each emitted list is written to the Compose
 * state and also sent as Success on stateFlow. stateFlow gets Loading when collection starts and
 * Error if the flow throws, with an empty message when the exception has none.
 */
package br.com.velrerix.presentation.home.components.news

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.usecase.home.news.GetHomeNewsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import domain.News
import viewstate.ViewState

class HomeNewsViewModel(
    private val getHomeNewsUseCase: GetHomeNewsUseCase,
) : ViewModel() {
    /**
     * Keeps the last list that loaded; an error leaves it unchanged.
     */
    val news = mutableStateOf(emptyList<News>())

    /**
     * Starts as Idle and becomes Loading almost at once, because init starts loading.
     */
    val stateFlow = MutableStateFlow<ViewState<List<News>>>(ViewState.Idle())

    init {
        loadHomeNews()
    }

    private fun loadHomeNews() {
        viewModelScope.launch {
            getHomeNewsUseCase()
                .onStart { stateFlow.emit(ViewState.Loading()) }
                .catch { stateFlow.emit(ViewState.Error(it.message ?: "")) }
                .collect { homeNews ->
                    news.updateState { homeNews }
                    // news is set before Success is emitted, so anything reacting to Success finds
                    // the list already updated.
                    stateFlow.emit(ViewState.Success(homeNews))
                }
        }
    }

    /**
     * Each call starts a new collection, which emits Loading again before any new data arrives.
     */
    fun refresh() = loadHomeNews()
}
