/*
 * Keeps the search screen's Compose state, the query and history, and changes it in response to
 * SearchAction events. Typing stores the query and restarts a three-second delayed save, while an
 * explicit search saves at once and cancels that pending job; both go through searchJob. Saves
 * skip blank queries and run on the IO dispatcher, and loadSearchList fills the history for this
 * screen's searchType.
 */
package br.com.velrerix.presentation.search.new

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.model.search.SearchType
import entity.SearchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import search.SearchAction
import search.SearchUI
import usecase.ClearHistoryUseCase
import usecase.SaveSearchUseCase
import usecase.SearchListUseCase

class NewSearchViewModel(
    val searchType: SearchType,
    private val getSearchListUseCase: SearchListUseCase,
    private val clearHistoryUseCase: ClearHistoryUseCase,
    private val saveSearchUseCase: SaveSearchUseCase
) : ViewModel() {
    var searchState = mutableStateOf(SearchUI())
        private set

    private var searchJob: Job? = null

    fun onEvent(event: SearchAction) = when (event) {
        is SearchAction.OnSearch -> saveSearch(event.searchType)
        is SearchAction.ClearHistory -> clearHistory()
        is SearchAction.ClearQuery -> searchState.updateState { it.copy(query = "") }
        is SearchAction.OnQueryChanged -> {
            // The delayed job reads the query only when it fires, so starting it before the update
            // still saves the new text: typing "a" then "ab" a second later cancels the first job
            // and saves "ab" three seconds after the second key.
            saveSearchAfterDelayTime(event.searchType)
            searchState.updateState { it.copy(query = event.query) }
        }
    }

    private fun clearHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            clearHistoryUseCase.execute()

            searchState.updateState { it.copy(searchHistory = emptyList()) }
        }
    }

    fun loadSearchList() {
        viewModelScope.launch {
            getSearchListUseCase.execute(searchType).asFlow().collect { searchList ->
                searchState.updateState { it.copy(searchHistory = searchList) }
            }
        }
    }

    fun saveSearch(searchType: SearchType) {
        if (searchState.value.query.isBlank()) return
        // Stops a pending delayed save so an explicit search does not store the same query twice.
        searchJob?.cancel()

        val search = SearchRequest(searchState.value.query, searchType)

        viewModelScope.launch(Dispatchers.IO) {
            saveSearchUseCase.execute(search)
        }
    }

    // Saves the current query once it has not changed for three seconds
    private fun saveSearchAfterDelayTime(searchType: SearchType) {
        searchJob?.cancel()

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            delay(3000)
            saveSearch(searchType)
        }
    }

    companion object
}
