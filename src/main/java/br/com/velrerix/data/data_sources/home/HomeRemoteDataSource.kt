/*
 * Fetches the home screen's sections, one Ktor GET each: banners, unread notification count, news,
 * live items, shortcuts, radios and preaches. Each reply is decoded into the serializable types
 * declared here or imported. The calls share no state, so they can run in any order, and their
 * paths are relative.
 */
package br.com.velrerix.data.data_sources.home

import br.com.velrerix.data.network.model.journey.MenuActionResponse
import br.com.velrerix.data.data_sources.menu.MenuItemResponse
import br.com.velrerix.data.data_sources.news.News
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import entity.RadioEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key decodes to zero, an empty string or null instead of
 * failing; the same holds for the next three types.
 */
@Serializable
data class HomeBannerResponse(val id: Long = 0, val image: String = "", val action: MenuActionResponse? = null)

@Serializable
data class HomeNotificationResponse(val count: Int = 0)

@Serializable
data class HomeLiveResponse(val id: String = "", val title: String = "")

@Serializable
data class HomePreachResponse(val id: Long = 0, val title: String = "", val preacher: String? = null, val image: String? = null, val highlighted: Boolean = false)

/** The home feed's sections from the API. */
class HomeRemoteDataSource(private val client: HttpClient) {
    suspend fun getHomeBanners(): PagedListResponse<HomeBannerResponse> = client.get("api/v1/home/banners/").body()

    /**
     * Returns only the count wrapper, not the notifications.
     */
    suspend fun getHomeUnreadNotifications(): HomeNotificationResponse = client.get("api/v1/notification/unread_count/").body()

    /** The latest news, as many as the card shows. */
    suspend fun getHomeNews(): PagedListResponse<News> = client.get("api/v1/news/") { parameter("limit", 4) }.body()

    suspend fun getHomeLive(): PagedListResponse<HomeLiveResponse> = client.get("api/v1/home/live/").body()

    /** A bare JSON array, with no objects wrapper. */
    suspend fun getHomeShortcuts(): List<MenuItemResponse> = client.get("api/v1/home/shortcuts/").body()

    /**
     * Sends limit 0 as the page size, the same value the cell calls use by default.
     */
    suspend fun getHomeRadios(): PagedListResponse<RadioEntity> = client.get("api/v1/radio/") { parameter("limit", 0) }.body()

    suspend fun getHomePreaches(): PagedListResponse<HomePreachResponse> = client.get("api/v1/home/preaches/").body()
}
