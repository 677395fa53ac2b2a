package br.com.velrerix.data.data_sources.preach

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.shared.core.network.extensions.addQueryParameters
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.Serializable
import series.PreachSeries

/** The preaches, their series and the user's SoundCloud token, from the API. */
class PreachRemoteDataSource(private val httpClient: HttpClient) {
    /** Newest first; narrowed to the series given and to a text in title, preacher or description. */
    suspend fun preaches(seriesIds: List<Int> = emptyList(), search: String? = null): List<Preach> =
        httpClient.get("api/v1/velrerix_preach/") {
            addQueryParameters(
                "limit" to 0,
                "order_by" to "-date",
                "series__in" to seriesIds.joinToString(",").ifBlank { null },
                "search" to search?.ifBlank { null },
            )
            applyDefaults()
        }.body<PagedListResponse<Preach>>().objects

    suspend fun preach(id: Int): Preach = httpClient.get("api/v1/velrerix_preach/$id/") { applyDefaults() }.body()

    /** The series, or only the highlighted ones. */
    suspend fun series(highlighted: Boolean? = null): List<PreachSeries> =
        httpClient.get("api/v1/velrerix_preach_series/") {
            addQueryParameters("limit" to 0, "highlighted" to highlighted)
            applyDefaults()
        }.body<PagedListResponse<PreachSeries>>().objects

    suspend fun soundcloudToken(): String =
        httpClient.get("api/v1/soundcloud/token/") { applyDefaults() }.body<SoundcloudToken>().accessToken

    @Serializable
    private class SoundcloudToken(val accessToken: String)
}
