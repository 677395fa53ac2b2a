/*
 * Fetches the radio list from the API and hands it out as a flow of entities.
 */
package br.com.velrerix.domain.usecase.home.radio

import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import entity.RadioEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The church's radios (all of them, in the API's order). */
class GetHomeRadiosUseCase(private val httpClient: HttpClient) {
    /**
     * The flow is cold, so each collection sends a new GET request and emits one list.
     */
    fun execute(): Flow<List<RadioEntity>> = flow {
        emit(
            httpClient.get("api/v1/radio/") {
                // The limit parameter is sent as 0. Only the page's objects are emitted, and its
                // paging data is dropped.
                parameter("limit", 0)
                applyDefaults()
            }.body<PagedListResponse<RadioEntity>>().objects,
        )
    }
}
