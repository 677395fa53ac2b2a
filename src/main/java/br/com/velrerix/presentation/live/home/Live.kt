/*
 * Defines a live broadcast as the API decodes it, with a default for each field so absent keys
 * still decode. Also defines a use case that fetches the lives with a limit of 0 and a descending
 * date order, returning the objects list from the paged response.
 */
package br.com.velrerix.presentation.live.home

import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.serialization.Serializable

/** A live broadcast (on YouTube), as api/v1/live/ gives it. */
@Serializable
data class Live(val id: Int = 0, val title: String? = null, val description: String? = null, val youtubeId: String? = null, val isLive: Boolean = false, val date: String? = null)

/** The lives, newest first. */
class GetLivesUseCase(private val httpClient: HttpClient) {
    suspend fun execute(): List<Live> = httpClient.get("api/v1/live/") {
        parameter("limit", 0)
        parameter("order_by", "-date")
        applyDefaults()
    }.body<PagedListResponse<Live>>().objects
}
