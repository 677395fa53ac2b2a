/*
 * Reads news from the API with Ktor, either one item by id or a page by offset and limit. Each
 * request sets its URL and parameters before the shared defaults are applied.
 */
package br.com.velrerix.data.data_sources.news

import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import kotlinx.serialization.Serializable
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse

/** A news item: its page (title, content URL, image) and the small groups it is for. */
@Serializable
data class News(val id: Int = 0, val page: NewsPage = NewsPage(), val smallGroupsNames: List<String>? = null)

/**
 * Every field is nullable, so a page without title, URL or image still decodes.
 */
@Serializable
data class NewsPage(val title: String? = null, val url: String? = null, val image: String? = null)

class NewsDataSource(private val httpClient: HttpClient) {
    suspend fun getNews(newsId: Int): News =
        httpClient.get {
            // newsId goes into the path, e.g. 12 gives api/v1/news/12/.
            url("api/v1/news/$newsId/")
            applyDefaults()
        }.body()

    suspend fun getNewsList(offset: Int, limit: Int): PagedListResponse<News> =
        httpClient.get {
            url("api/v1/news/")
            // Both paging values are always sent, with no defaults.
            parameter("offset", offset)
            parameter("limit", limit)
            applyDefaults()
        }.body()
}
