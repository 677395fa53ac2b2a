/*
 * Runs notification searches and read-marking for a screen, turning each use-case flow into
 * Loading, Error or Success values on its own state flow. Each new query cancels the previous
 * search job, so only the latest query's results reach searchState.
 */
package br.com.velrerix.presentation.notification.screen.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.Notification
import br.com.velrerix.domain.usecase.notification.ReadNotificationUseCase
import br.com.velrerix.domain.usecase.notification.SearchNotificationsUseCase
import viewstate.ViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class NotificationSearchViewModel(
    private val searchNotificationsUseCase: SearchNotificationsUseCase,
    private val readNotificationUseCase: ReadNotificationUseCase,
) : ViewModel() {

    private var searchJob: Job? = null

    private val searchState = MutableStateFlow<ViewState<List<Notification>>>(ViewState.Idle())
    private val readState = MutableStateFlow<ViewState<Boolean>>(ViewState.Idle())

    fun getSearchState() = searchState

    fun loadNotifications(query: String) {
        // Cancelling first stops an older, slower query from emitting its results after a newer
        // query's results.
        searchJob?.takeIf { it.isActive }?.cancel()

        searchJob = viewModelScope.launch {
            searchNotificationsUseCase.execute(query)
                .onStart { searchState.emit(ViewState.Loading()) }
                .catch {
                    // catch ends the flow, so no further results arrive for this query after an
                    // error.
                    searchState.emit(ViewState.Error(it.message ?: ""))
                }
                .collect { searchState.emit(ViewState.Success(it)) }
        }
    }

    fun readNotification(notification: Notification) {
        // This job is not stored, so repeated calls run at the same time and each one writes to
        // readState.
        viewModelScope.launch {
            readNotificationUseCase(notification.id)
                .onStart { readState.emit(ViewState.Loading()) }
                .catch { readState.emit(ViewState.Error(it.message ?: "")) }
                .collect { readState.emit(ViewState.Success(it)) }
        }
    }
}
