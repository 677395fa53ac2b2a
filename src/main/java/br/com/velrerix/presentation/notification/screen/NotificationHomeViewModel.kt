package br.com.velrerix.presentation.notification.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.updateState
import model.Notification
import pagination.hasNext
import br.com.velrerix.domain.usecase.notification.GetNotificationsUseCase
import br.com.velrerix.domain.usecase.notification.GetReadNotificationsUseCase
import br.com.velrerix.domain.usecase.notification.ReadAllNotificationsUseCase
import br.com.velrerix.domain.usecase.notification.ReadNotificationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

/**
 * ViewModel for the notification home screen.
 *
 * Uses:
 * - [GetNotificationsUseCase]: retrieves the unread notifications.
 * - [GetReadNotificationsUseCase]: retrieves the read notifications.
 * - [ReadNotificationUseCase]: marks a specific notification as read.
 * - [ReadAllNotificationsUseCase]: marks all notifications as read.
 *
 * Provides:
 * - [NotificationHomeViewModel.homeState]: the current lists of unread and read notifications.
 * - [NotificationHomeViewModel.notificationsState]: a [kotlinx.coroutines.flow.StateFlow] which emits the state of loading the notifications ([ViewState]).
 * - [NotificationHomeViewModel.readAllState]: a [kotlinx.coroutines.flow.StateFlow] which emits the state of the read all operation ([ViewState]).
 */
class NotificationHomeViewModel(
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val getReadNotificationsUseCase: GetReadNotificationsUseCase,
    private val readNotificationUseCase: ReadNotificationUseCase,
    private val readAllNotificationsUseCase: ReadAllNotificationsUseCase,
) : ViewModel() {
    val homeState: MutableState<NotificationHomeState> = mutableStateOf(NotificationHomeState())

    /**
     * First-page and next-page loads report to separate flows, so a paging spinner or error does
     * not replace the initial load state.
     */
    val notificationsState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    val moreNotificationsState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    val readNotificationsState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    val moreReadNotificationsState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    /**
     * This state is private and has no reader here; a single read is visible only through
     * homeState.
     */
    private val readNotificationState = MutableStateFlow<ViewState<Boolean>>(ViewState.Idle())
    val readAllState = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())

    /**
     * Reloads the first page of the unread and the read notifications.
     */
    fun refreshNotifications() {
        // Both loads run in separate coroutines with no ordering between them, and each reports
        // only to its own state.
        loadNotifications(state = notificationsState)
        loadReadNotifications(state = readNotificationsState)
    }

    /**
     * Loads the next page of unread notifications while there are more pages available.
     */
    fun loadMoreNotifications() {
        // hasMoreNotifications comes from the last page's pagination, so no request is made once a
        // page reports no next one.
        if (homeState.value.hasMoreNotifications) {
            // The offset is the number of unread items already held, so with 20 loaded the next
            // request starts at 20.
            loadNotifications(homeState.value.notifications.size, moreNotificationsState)
        }
    }

    /**
     * Loads the next page of read notifications while there are more pages available.
     */
    fun loadMoreReadNotifications() {
        if (homeState.value.hasMoreReadNotifications) {
            loadReadNotifications(homeState.value.readNotifications.size, moreReadNotificationsState)
        }
    }

    /**
     * Loads a page of unread notifications starting at [offset].
     * Appends the loaded notifications to the [homeState] (the first page replaces them) and emits
     * the result to [state].
     */
    fun loadNotifications(offset: Int = 0, state: MutableStateFlow<ViewState<EventListPage>>) {
        viewModelScope.launch {
            getNotificationsUseCase
                .invoke(offset)
                .onStart { state.emit(ViewState.Loading()) }
                .catch { e -> state.emit(ViewState.Error(e.message ?: "")) }
                .collect { page ->
                    // update the home state
                    homeState.updateState {
                        it.copy(
                            notifications = (if (offset == 0) page.items else homeState.value.notifications + page.items).distinct(),
                            hasMoreNotifications = page.pagination.hasNext(),
                        )
                    }

                    // emit the success state
                    state.emit(ViewState.Success(page))
                }
        }
    }

    /**
     * Loads a page of read notifications starting at [offset].
     * Appends the loaded notifications to the [homeState] (the first page replaces them) and emits
     * the result to [state].
     */
    fun loadReadNotifications(offset: Int = 0, state: MutableStateFlow<ViewState<EventListPage>>) {
        viewModelScope.launch {
            getReadNotificationsUseCase
                .invoke(offset)
                .onStart { state.emit(ViewState.Loading()) }
                .catch { e -> state.emit(ViewState.Error(e.message ?: "")) }
                .collect { page ->
                    // update the home state
                    homeState.updateState {
                        it.copy(
                            readNotifications = (if (offset == 0) page.items else homeState.value.readNotifications + page.items).distinct(),
                            hasMoreReadNotifications = page.pagination.hasNext(),
                        )
                    }

                    // emit the success state
                    state.emit(ViewState.Success(page))
                }
        }
    }

    /**
     * Reads all the notifications.
     * Moves the unread notifications of the [homeState] to the read ones when the operation succeeds.
     */
    fun readAllNotifications() {
        // The unread list is moved only after the use case emits; on error homeState is left
        // unchanged.
        viewModelScope.launch {
            readAllNotificationsUseCase
                .invoke()
                .onStart { readAllState.emit(ViewState.Loading()) }
                .catch { e -> readAllState.emit(ViewState.Error(e.message ?: "")) }
                .collect {
                    // update the home state
                    applyReadAll()

                    // emit the success state
                    readAllState.emit(ViewState.Success(it))
                }
        }
    }

    /**
     * Reads a notification.
     * Moves the notification in the [homeState] to the read ones when the operation succeeds.
     */
    private fun readNotification(notification: Notification) {
        viewModelScope.launch {
            readNotificationUseCase
                .invoke(notification.id)
                .onStart { readNotificationState.emit(ViewState.Loading()) }
                .catch { e -> readNotificationState.emit(ViewState.Error(e.message ?: "")) }
                .collect {
                    // update the home state
                    applyNotificationRead(notification)

                    // emit the success state
                    readNotificationState.emit(ViewState.Success(it))
                }
        }
    }

    /**
     * Applies the notification as read in the home state.
     *
     * The notification is removed from the `notifications` list and
     * a copy of it with `read = true` is added to the `readNotifications` list.
     */
    private fun applyNotificationRead(notification: Notification) =
        homeState.updateState {
            // The item is removed by equals and its read copy is appended at the end of the read
            // list, not sorted in.
            it.copy(
                notifications = homeState.value.notifications - notification,
                readNotifications = homeState.value.readNotifications + notification.copy(read = true),
            )
        }

    /**
     * Applies the notifications as read in the home state.
     *
     * All notifications in the `notifications` list are marked as read and added to the `readNotifications` list.
     * The `notifications` list is emptied after the operation.
     */
    private fun applyReadAll() =
        homeState.value.notifications.let { notifications ->
            homeState.updateState {
                it.copy(
                    notifications = emptyList(),
                    readNotifications = homeState.value.readNotifications +
                        notifications.map { notification -> notification.copy(read = true) },
                )
            }
        }

    /**
     * Processes notification-related events and performs the corresponding action.
     *
     * This function handles different types of [NotificationHomeEvent]:
     * - [NotificationHomeEvent.ReadNotification]: Marks a specific notification as read if it is not already read.
     * - [NotificationHomeEvent.ReadAll]: Marks all notifications as read.
     * - [NotificationHomeEvent.LoadMoreNotifications]: Loads more unread notifications.
     * - [NotificationHomeEvent.LoadMoreReadNotifications]: Loads more read notifications.
     *
     * @param event The [NotificationHomeEvent] that needs to be processed.
     */
    fun onEvent(event: NotificationHomeEvent) {
        when (event) {
            is NotificationHomeEvent.ReadNotification ->
                if (!event.notification.read) {
                    readNotification(event.notification)
                }

            is NotificationHomeEvent.ReadAll -> readAllNotifications()
            is NotificationHomeEvent.LoadMoreNotifications -> loadMoreNotifications()
            is NotificationHomeEvent.LoadMoreReadNotifications -> loadMoreReadNotifications()
        }
    }
}

/** A page of the inbox. */
internal typealias EventListPage = pagination.ListPage<Notification>
