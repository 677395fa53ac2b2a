/*
 * Declares the journey trail endpoints for Retrofit: the user's trails, the trails open to start,
 * starting a plan, a plan's detail, abandoning it and completing one of its steps. Starting posts
 * to the my_trail collection, while detail and abandon address one item of it.
 */
package br.com.velrerix.data.data_sources.journey

import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.AvailableJourneyTrailResponse
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import br.com.velrerix.data.network.model.journey.MyJourneyTrailResponse
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The journey calls (Retrofit): the user's plans, the trails to start, and a plan's steps. */
interface JourneyRemoteDataSource {
    @GET("api/v1/journey/my_trail/")
    suspend fun getJourneyTrail(@Query("limit") limit: Int): PagedListResponse<MyJourneyTrailResponse>

    /**
     * Retrofit leaves a null search out of the query, so no search term is sent.
     */
    @GET("api/v1/journey/trail/")
    suspend fun getAvailableJourneyTrail(
        @Query("limit") limit: Int,
        @Query("search") search: String?,
    ): PagedListResponse<AvailableJourneyTrailResponse>

    @POST("api/v1/journey/my_trail/")
    suspend fun startJourneyTrailPlan(@Body request: JourneyTrailRoutRequest): JourneyTrailDetailResponse

    @GET("api/v1/journey/my_trail/{id}/")
    suspend fun getJourneyTrailDetail(@Path("id") trailId: Long): JourneyTrailDetailResponse

    /**
     * A PATCH to the same URL that getJourneyTrailDetail reads; the body carries the change and
     * nothing comes back.
     */
    @PATCH("api/v1/journey/my_trail/{id}/")
    suspend fun abandonJourneyTrail(@Path("id") trailId: Long, @Body request: AbandonJourneyTrailRequest)

    /**
     * The id is a step connection's, not the trail's.
     */
    @PATCH("api/v1/journey/step_connection/{id}/")
    suspend fun completeStepJourneyTrail(@Path("id") stepConnectionsId: Long, @Body request: CompletedJourneyTrailRequest)
}
