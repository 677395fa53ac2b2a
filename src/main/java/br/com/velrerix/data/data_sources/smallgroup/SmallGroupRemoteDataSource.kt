/*
 * Declares the Retrofit calls for small groups: a paged list of groups, the groups open to the
 * user, the user's memberships, and joining or leaving a group. The three lists page by limit and
 * offset and answer a PagedListResponse, and joining answers the new membership.
 */
package br.com.velrerix.data.data_sources.smallgroup

import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest
import br.com.velrerix.data.network.model.smallgroup.MyUserInfoSmallGroupResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The small-group calls (Retrofit): groups, the groups open to the user, and the user's memberships. */
interface SmallGroupRemoteDataSource {
    /**
     * A null hasContentOf leaves the has_content_of filter out of the query.
     */
    @GET("api/v1/small_group/")
    suspend fun getSmallGroups(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("has_content_of") hasContentOf: String?,
    ): PagedListResponse<SmallGroupResponse>

    @POST("api/v1/small_group/member/")
    suspend fun associateSmallGroup(@Body request: AssociateSmallGroupRequest): MyUserInfoSmallGroupResponse

    /**
     * The id goes into the member/ path, so it names a membership, such as
     * MyUserInfoSmallGroupResponse.id, and not a group.
     */
    @DELETE("api/v1/small_group/member/{id}/")
    suspend fun disassociateSmallGroup(@Path("id") id: Long)

    /**
     * search is non-null, so it is always sent, even when it is empty.
     */
    @GET("api/v1/small_group/member/")
    suspend fun getMySmallGroups(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("approved") approved: Boolean,
        @Query("search") search: String,
    ): PagedListResponse<MyUserInfoSmallGroupResponse>

    @GET("api/v1/small_group/available/")
    suspend fun getAvailableSmallGroups(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("search") search: String,
    ): PagedListResponse<SmallGroupResponse>
}
