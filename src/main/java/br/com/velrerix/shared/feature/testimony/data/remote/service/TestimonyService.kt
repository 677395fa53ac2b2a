/*
 * Fetches and posts testimonies through a shared Ktor HttpClient, using one relative path for both
 * calls. Each request runs applyDefaults after its own settings and decodes the response with
 * body(): the GET reads a paged list, and the POST discards the response body.
 */
package br.com.velrerix.shared.feature.testimony.data.remote.service

import br.com.velrerix.shared.core.network.extensions.addQueryParameters
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import br.com.velrerix.shared.feature.testimony.data.remote.model.TestimonyRequest
import br.com.velrerix.shared.feature.testimony.data.remote.model.TestimonyResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

internal class TestimonyService(
    private val httpClient: HttpClient,
) {
    suspend fun getTestimonials(
        limit: Int,
        offset: Int,
        filters: String,
    ): PagedListResponse<TestimonyResponse> = httpClient.get("api/v1/velrerix_testimony/") {
        // Results are sorted newest first by datetime. A blank filters string becomes null instead
        // of an empty category value. The fields selector limits which attributes, including
        // nested basic_user ones, the server returns.
        addQueryParameters(
            "limit" to limit,
            "offset" to offset,
            "order_by" to "-datetime",
            "category__in" to filters.ifBlank { null },
            "fields" to "category,description,can_be_published,is_anonymous,basic_user{full_name,email,photo,cpf}",
        )
        applyDefaults()
    }.body()

    /**
     * The response body is decoded as Unit, so only completion or an exception reaches the caller.
     */
    suspend fun sendTestimony(testimonyRequest: TestimonyRequest?) = httpClient.request {
        method = HttpMethod.Post
        url("api/v1/velrerix_testimony/")
        setBody(testimonyRequest)
        applyDefaults()
    }.body<Unit>()
}
