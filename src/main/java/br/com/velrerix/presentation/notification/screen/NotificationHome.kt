package br.com.velrerix.presentation.notification.screen

import model.Notification

/** The inbox: the unread and the read notifications loaded, and whether either has more pages. */
data class NotificationHomeState(
    val notifications: List<Notification> = emptyList(),
    val readNotifications: List<Notification> = emptyList(),
    val hasMoreNotifications: Boolean = false,
    val hasMoreReadNotifications: Boolean = false,
)

sealed class NotificationHomeEvent {
    data class ReadNotification(val notification: Notification) : NotificationHomeEvent()

    data object ReadAll : NotificationHomeEvent()

    data object LoadMoreNotifications : NotificationHomeEvent()

    data object LoadMoreReadNotifications : NotificationHomeEvent()
}
