/*
 * Declares the general Retrofit calls; here that is only the institutional pages menu.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import retrofit2.Response
import retrofit2.http.GET

/** The church's general calls. */
interface GeneralService {
    /**
     * Returns the Response, so the caller checks for success; limit=0 is fixed in the path.
     */
    @GET("api/v1/institutional_page_menu/?limit=0")
    suspend fun getMenuPages(): Response<PagedListResponse<InstitutionalPageGroupMenu>>
}
