/*
 * Serves institutional pages: menu pages come from the HTTP service and are wrapped in a Result,
 * while a single page is read from the data source through a cold flow.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.institutionalpage.InstitutionalPageDataSource
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeApiCall
import domain.InstitutionalPageRepository
import kotlinx.coroutines.flow.flow

class InstitutionalPageRepositoryImpl(
    private val institutionalPageDataSource: InstitutionalPageDataSource,
    private val generalService: GeneralService
) : InstitutionalPageRepository {

    override suspend fun retrieveMenuPages() = safeApiCall { requestMenuPages() }

    override fun getPage(pageId: Long) =
        flow {
            safeApiCall {
                // Nothing runs until the flow is collected, and each collection queries the data
                // source again.
                emit(institutionalPageDataSource.getPage(pageId))
            }
        }

    private suspend fun requestMenuPages() = generalService.getMenuPages().let {
        when {
            // Success needs both a 2xx status and a non-null body; anything else, such as a 204
            // with no body, becomes a generic error.
            it.isSuccessful && it.body() != null -> Result.Success(it.body()!!.objects)
            else ->  Result.Error(Result.Error.Type.GENERIC)
        }
    }
}
