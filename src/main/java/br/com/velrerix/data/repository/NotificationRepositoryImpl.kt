/*
 * Exposes remote notification calls as cold flows, each running its request inside
 * safeApiCallWithEmit when collected and emitting one value once the request returns. Notification
 * payloads are converted with NotificationMapper.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.notification.NotificationRemoteDataSource
import br.com.velrerix.data.network.model.notification.NotificationRequest
import br.com.velrerix.data.network.util.safeApiCallWithEmit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.NotificationMapper
import model.Notification
import pagination.ListPage
import paging.toListPage
import repository.NotificationRepository

class NotificationRepositoryImpl(
    private val remoteDataSource: NotificationRemoteDataSource
) : NotificationRepository {

    /**
     * Filters only by read state: query is passed as null, and the page metadata is kept through
     * toListPage.
     */
    override fun getNotifications(limit: Int, offset: Int, wasRead: Boolean): Flow<ListPage<Notification>> =
        flow {
            safeApiCallWithEmit {
                emit(
                    remoteDataSource.getNotifications(limit, offset, wasRead = wasRead, query = null).toListPage { notification ->
                        NotificationMapper.map(notification)
                    }
                )
            }
        }

    /**
     * Uses the same remote endpoint but passes wasRead as null, and keeps only the mapped items,
     * dropping any page metadata.
     */
    override fun searchNotifications(limit: Int, offset: Int, query: String): Flow<List<Notification>> =
        flow {
            safeApiCallWithEmit {
                emit(
                    remoteDataSource.getNotifications(limit, offset, query = query, wasRead = null).items.map {
                        NotificationMapper.map(it)
                    }
                )
            }
        }

    override fun readAll(): Flow<Unit> =
        flow {
            safeApiCallWithEmit {
                remoteDataSource.readAll()
                // Reached only if readAll returns without throwing.
                emit(Unit)
            }
        }

    override fun readNotification(id: Long): Flow<Boolean> =
        flow {
            safeApiCallWithEmit {
                // Emits the wasRead value from the server's response, not the true that was sent.
                remoteDataSource.readNotification(NotificationRequest(id, wasRead = true)).wasRead.also {
                    emit(it)
                }
            }
        }
}
