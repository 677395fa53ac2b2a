/*
 * Three thin wrappers over the search history database: reading one search type's history as
 * LiveData, saving a request and clearing the history.
 */
package usecase

import androidx.lifecycle.LiveData
import br.com.velrerix.data.local.SearchHistoryDatabase
import br.com.velrerix.domain.model.search.SearchType
import entity.SearchRequest

class SearchListUseCase(private val database: SearchHistoryDatabase) {
    fun execute(searchType: SearchType): LiveData<List<SearchRequest>> = database.history(searchType)
}

class SaveSearchUseCase(private val database: SearchHistoryDatabase) {
    fun execute(request: SearchRequest) = database.save(request)

    /**
     * Lets callers write saveSearch(request) as well as saveSearch.execute(request); both reach
     * the same save.
     */
    operator fun invoke(request: SearchRequest) = execute(request)
}

class ClearHistoryUseCase(private val database: SearchHistoryDatabase) {
    fun execute() = database.clear()
}
