/*
 * Loads one institutional page's menu entry by id with a single Ktor GET, then decodes the body.
 */
package br.com.velrerix.data.data_sources.institutionalpage

import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

class InstitutionalPageDataSource(private val httpClient: HttpClient) {
    /** The menu entry of the page, with the page's content. */
    suspend fun getPage(pageId: Long): InstitutionalPageGroupMenu =
        httpClient.get {
            // The id goes into the path, e.g. 7 gives api/v1/institutional_page_menu/7/.
            url("api/v1/institutional_page_menu/$pageId/")
            // Applies the shared request defaults after the URL is set.
            applyDefaults()
        }.body()
}
