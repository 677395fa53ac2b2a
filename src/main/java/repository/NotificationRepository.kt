package repository

import kotlinx.coroutines.flow.Flow
import model.Notification
import pagination.ListPage

interface NotificationRepository {
    /** A page of the read or of the unread notifications. */
    fun getNotifications(limit: Int, offset: Int, wasRead: Boolean): Flow<ListPage<Notification>>

    /** The notifications, read or not, whose title or text has [query]. */
    fun searchNotifications(limit: Int, offset: Int, query: String): Flow<List<Notification>>

    fun readAll(): Flow<Unit>

    /** Marks the notification read; emits the read state the API keeps. */
    fun readNotification(id: Long): Flow<Boolean>
}
