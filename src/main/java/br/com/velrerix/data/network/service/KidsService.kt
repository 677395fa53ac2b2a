/*
 * Declares the Retrofit calls of the kids ministry: kids and their guardians, settings,
 * classrooms, reservations, check-ins, check-outs and notifications. Every call returns a
 * Response, so an HTTP error reaches the caller as a response to check rather than as an
 * exception. Lists page by offset and limit, and fields is sent as given.
 */
package br.com.velrerix.data.network.service

import app.checkin.model.CheckIn
import app.checkin.model.Checkout
import app.checkin.model.KidsNotification
import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import br.com.velrerix.data.network.model.kids.CheckInRequest
import br.com.velrerix.data.network.model.kids.ClassroomChildRequest
import br.com.velrerix.data.network.model.kids.GuardianRequest
import br.com.velrerix.data.network.model.kids.KidRequest
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest
import br.com.velrerix.data.network.model.kids.RelativesRequest
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.domain.model.kids.KidsConfig
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import reservation.state.Reservation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The kids ministry calls (Retrofit), under api/v1/kids/. */
interface KidsService {
    /**
     * page is sent as offset, so it counts items, not pages.
     */
    @GET("api/v1/kids/child/")
    suspend fun getKids(@Query("offset") page: Int, @Query("limit") pageSize: Int, @Query("fields") fields: String): Response<PagedListResponse<Kid>>

    @GET("api/v1/kids/config/")
    suspend fun getKidsConfig(): Response<KidsConfig>

    /**
     * A null date leaves the date filter out.
     */
    @GET("api/v1/kids/child/available_classrooms/")
    suspend fun getKidAvailableClassrooms(@Query("date") query: String?, @Query("fields") fields: String): Response<PagedListResponse<Kid>>

    /**
     * A null query leaves the q filter out.
     */
    @GET("api/v1/kids/reservation/")
    suspend fun getKidsReservationList(
        @Query("offset") page: Int,
        @Query("limit") pageSize: Int,
        @Query("q") query: String?,
        @Query("fields") fields: String,
    ): Response<PagedListResponse<Reservation>>

    @GET("api/v1/kids/check_out/")
    suspend fun getKidsCheckoutList(
        @Query("offset") page: Int,
        @Query("limit") pageSize: Int,
        @Query("date") query: String?,
        @Query("fields") fields: String,
    ): Response<PagedListResponse<KidCheckout>>

    /**
     * Retrofit throws IllegalArgumentException for a null path value, so id must be set even
     * though its type allows null.
     */
    @GET("api/v1/kids/child/{id}/")
    suspend fun getKidDetail(@Path("id") id: Long?, @Query("detail_profile") detailProfile: Boolean, @Query("fields") fields: String): Response<Kid>

    /**
     * The body type allows null, but Retrofit throws for a null body, as it does for every
     * nullable body in this interface.
     */
    @POST("api/v1/kids/child/")
    suspend fun createKid(@Body request: KidRequest?): Response<Kid>

    @PATCH("api/v1/kids/child/{id}/")
    suspend fun patchKid(@Path("id") id: Long, @Body request: KidRequest?): Response<Kid>

    /**
     * id is the kid's, and the body describes the new guardian.
     */
    @POST("api/v1/kids/child/{id}/relatives/")
    suspend fun createGuardian(@Path("id") id: Long, @Body request: RelativesRequest?): Response<Kid>

    /**
     * Here id is the guardian's (relative's) own id, not a kid's.
     */
    @PATCH("api/v1/kids/relative/{id}/")
    suspend fun patchGuardian(@Path("id") id: Long, @Body request: GuardianRequest?): Response<Guardian>

    /**
     * id is the kid's, and the body names the relative to make main.
     */
    @POST("api/v1/kids/child/{id}/main_relative/")
    suspend fun defineMainGuardian(@Path("id") id: Long, @Body request: RelativesChangeRequest?): Response<Kid>

    /**
     * id is the kid's, and the body names the relative to remove.
     */
    @POST("api/v1/kids/child/{id}/remove_relative/")
    suspend fun deleteGuardian(@Path("id") id: Long, @Body request: RelativesChangeRequest?): Response<Kid>

    /**
     * Takes one classroom-and-child pair per reservation and answers the reservations made.
     */
    @POST("api/v1/kids/reservation/")
    suspend fun createReservation(@Body request: List<ClassroomChildRequest>?): Response<List<Reservation>>

    @POST("api/v1/kids/check_in/")
    suspend fun createCheckIn(@Body request: CheckInRequest?): Response<CheckIn>

    @POST("api/v1/kids/check_out/")
    suspend fun createCheckout(@Body request: List<ClassroomChildRequest>?): Response<Checkout>

    /**
     * Takes the ids of the reservations to cancel; the answer has no body to read.
     */
    @POST("api/v1/kids/reservation/cancel/")
    suspend fun cancelKidsReservation(@Body request: CancelKidReservationRequest?): Response<Unit>

    @GET("api/v1/kids/notification/")
    suspend fun getKidsNotification(@Query("offset") page: Int, @Query("limit") pageSize: Int): Response<PagedListResponse<KidsNotification>>
}
