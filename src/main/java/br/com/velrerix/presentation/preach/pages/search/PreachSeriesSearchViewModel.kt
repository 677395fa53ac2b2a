/*
 * Keeps the preach search screen's filter list and search-button state, and records search queries
 * through the save-search use case, either at once or three seconds after the last call.
 * loadPreachFilterList reads the filters into filterList. savePreachFilterList writes them back,
 * and clearPreachFilters replaces them with an empty list. updateSearchEnabled combines the typed
 * text with the current filters, so filters should be loaded before it is called.
 */
package br.com.velrerix.presentation.preach.pages.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.search.PreachFilter
import br.com.velrerix.domain.model.search.SearchType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import preachfilterusecase.GetPreachFilterListUseCase
import preachfilterusecase.SavePreachFilterListUseCase
import entity.SearchRequest
import usecase.SaveSearchUseCase

class PreachSeriesSearchViewModel(
    private val getPreachFilterListUseCase: GetPreachFilterListUseCase,
    private val savePreachFilterListUseCase: SavePreachFilterListUseCase,
    private val saveSearchUseCase: SaveSearchUseCase
) : ViewModel() {
    /**
     * Holds the pending delayed save, so a newer call to saveSearchAfterDelayTime cancels the
     * older one before it fires.
     */
    private var searchJob: Job? = null

    var filterList: MutableLiveData<List<PreachFilter>> = MutableLiveData()
        private set

    private val mutableSearchEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    val searchEnabled: LiveData<Boolean> = mutableSearchEnabled

    fun clearPreachFilters() {
        savePreachFilterListUseCase.execute(listOf())
    }

    fun savePreachFilterList() {
        // With no loaded value nothing is saved, so the stored filters are left as they were.
        savePreachFilterListUseCase.execute(filterList.value ?: return)
    }

    fun saveSearch(query: String) {
        if (query.isEmpty()) return

        searchJob?.cancel()
        viewModelScope.launch(Dispatchers.IO) {
            val args = SearchRequest(query = query, searchType = SearchType.PREACHES)
            saveSearchUseCase.execute(args)
        }
    }

    fun saveSearchAfterDelayTime(query: String) {
        if (query.isEmpty()) return
        searchJob?.cancel()
        // Each call restarts the wait: typing "a" and then "ab" within three seconds records only
        // "ab".
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            // waits 3 seconds after the last change before saving
            delay(3000L)
            saveSearch(query)
        }
    }

    fun loadPreachFilterList() {
        // Setting value directly must happen on the main thread; toList stores a new list rather
        // than the one the use case returned.
        filterList.value = getPreachFilterListUseCase.execute().toList()
    }

    fun updateSearchEnabled(text: String) {
        val filterListValue = filterList.value
        // Enabled when there is text or at least one filter; empty text with an empty or unloaded
        // filter list gives false.
        mutableSearchEnabled.value =
            text.isNotEmpty() || (filterListValue != null && filterListValue.isNotEmpty())
    }
}
