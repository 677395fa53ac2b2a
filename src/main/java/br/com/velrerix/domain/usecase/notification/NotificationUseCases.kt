package br.com.velrerix.domain.usecase.notification

import kotlinx.coroutines.flow.Flow
import model.Notification
import pagination.ListPage
import repository.NotificationRepository

private const val PAGE_SIZE = 10

/** A page of the unread notifications, from [offset]. */
class GetNotificationsUseCase(private val repository: NotificationRepository) {
    operator fun invoke(offset: Int): Flow<ListPage<Notification>> = repository.getNotifications(PAGE_SIZE, offset, wasRead = false)
}

/** A page of the read notifications, from [offset]. */
class GetReadNotificationsUseCase(private val repository: NotificationRepository) {
    operator fun invoke(offset: Int): Flow<ListPage<Notification>> = repository.getNotifications(PAGE_SIZE, offset, wasRead = true)
}

class ReadNotificationUseCase(private val repository: NotificationRepository) {
    operator fun invoke(id: Long) = repository.readNotification(id)
}

class ReadAllNotificationsUseCase(private val repository: NotificationRepository) {
    operator fun invoke() = repository.readAll()
}

/** The first notifications, read or not, that match [query]. */
class SearchNotificationsUseCase(private val repository: NotificationRepository) {
    fun execute(query: String) = repository.searchNotifications(PAGE_SIZE * 2, 0, query)
}
