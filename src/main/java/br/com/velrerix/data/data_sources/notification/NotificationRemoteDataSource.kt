/*
 * Declares the notification inbox endpoints for Retrofit: a page filtered by read state and
 * search, marking all as read, and marking read by a NotificationRequest.
 */
package br.com.velrerix.data.data_sources.notification

import br.com.velrerix.data.network.model.notification.NotificationReadResponse
import br.com.velrerix.data.network.model.notification.NotificationRequest
import br.com.velrerix.data.network.model.notification.NotificationResponse
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The user's notification inbox (Retrofit): newest first, by read state or by a search. */
interface NotificationRemoteDataSource {
    @GET("api/v1/notification/")
    suspend fun getNotifications(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("was_read") wasRead: Boolean?,
        @Query("search") query: String?,
    ): PagedListResponse<NotificationResponse>

    /**
     * No body and no result, so a failure shows only as an exception.
     */
    @POST("api/v1/notification/read_all/")
    suspend fun readAll()

    @POST("api/v1/notification/read/")
    suspend fun readNotification(@Body request: NotificationRequest): NotificationReadResponse
}
