package br.com.velrerix.data.network.service

import br.com.velrerix.models.SubGroup
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import retrofit2.Call
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.google.LoginGoogleRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VelreRixApi {
    /** The church (sub-group) of the app with this id. */
    @GET("api/v1/subgroup/")
    fun getSubgroup(@Query("app") appId: String): Call<PagedListResponse<SubGroup>>

    /** Signs in with a Google ID token. */
    @POST("api/v1/login/google/")
    fun makeLoginGoogle(@Body request: LoginGoogleRequest): Call<BasicUserPerson>
}
