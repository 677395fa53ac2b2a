package br.com.velrerix.data.data_sources.cell

import br.com.velrerix.data.network.model.cell.CellIndicationResponse
import br.com.velrerix.data.network.model.cell.CellMeetingReportRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportResponse
import br.com.velrerix.data.network.model.cell.NomenclatureResponse
import cell.CellGroup
import material.MaterialCellResource
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The cell calls (Retrofit): the leader's cells, indications and contacts, meeting reports and material. */
interface CellRemoteDataSource {
    @GET("api/v1/cell/my_cells/")
    suspend fun getMyCells(@Query("limit") limit: Int = 0): PagedListResponse<CellGroup>

    /** The indications of a cell (of all the user's cells when [cell] is null) in a [status]. */
    @GET("api/v1/cell/indication/")
    suspend fun getIndications(
        @Query("cell") cell: Long?,
        @Query("status") status: String,
        @Query("limit") limit: Int = 0,
    ): PagedListResponse<CellIndicationResponse>

    /** [action] is start, include or close. */
    @POST("api/v1/cell/indication/{id}/{action}/")
    suspend fun changeIndication(@Path("id") id: String, @Path("action") action: String): CellIndicationResponse

    @GET("api/v1/cell/report/")
    suspend fun getReports(@Query("cell") cell: Long, @Query("limit") limit: Int = 0): PagedListResponse<CellMeetingReportResponse>

    @POST("api/v1/cell/report/")
    suspend fun sendReport(@Body request: CellMeetingReportRequest): CellMeetingReportResponse

    @GET("api/v1/cell/material/")
    suspend fun getMaterials(@Query("cell") cell: Long, @Query("limit") limit: Int = 0): PagedListResponse<MaterialCellResource>

    /** A material by its resource URI (api/v1/cell/material/<id>/). */
    @GET
    suspend fun getMaterial(@Url resourceUri: String): MaterialCellResource

    @GET("api/v1/nomenclature/")
    suspend fun getNomenclatures(@Query("limit") limit: Int = 0): PagedListResponse<NomenclatureResponse>
}
