/*
 * Wraps an HTTP client to call the feeling endpoints: it lists feelings as a paged list, checks
 * whether a feeling record can be answered now, and creates or patches a feeling record. Each
 * request sets a relative path, then applies the shared defaults, and decodes the body into the
 * response type named at the call.
 */
package br.com.velrerix.shared.feature.feeling.data.remote.service

import br.com.velrerix.shared.core.network.extensions.applyDefaults
import feelingmodel.FeelingRecordRequest
import feelingmodel.FeelingRecordResponse
import feelingmodel.FeelingResponse
import feelingmodel.LatestFeelingResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse

class FeelingService(private val httpClient: HttpClient) {
    suspend fun getFeelings() =
        httpClient
            .get {
                url("api/v1/feeling/")
                applyDefaults()
            }.body<PagedListResponse<FeelingResponse>>()

    suspend fun getLatestFeeling() =
        httpClient
            .get {
                url("api/v1/feeling_record/can_answer_now/")
                applyDefaults()
            }.body<LatestFeelingResponse>()

    suspend fun patchFeeling(
        id: Long,
        feelingRecord: FeelingRecordRequest?
    ) = httpClient
        .request {
            method = HttpMethod.Patch
            // The record id goes into the path, so id 42 targets api/v1/feeling_record/42/.
            url("api/v1/feeling_record/$id/")
            // Both write calls accept a nullable record, so the body passed here may be null.
            setBody(feelingRecord)
            applyDefaults()
        }.body<FeelingRecordResponse>()

    suspend fun postFeeling(feelingRecord: FeelingRecordRequest?) =
        httpClient
            .request {
                method = HttpMethod.Post
                url("api/v1/feeling_record/")
                setBody(feelingRecord)
                applyDefaults()
            }.body<FeelingRecordResponse>()
}
