/*
 * Holds the preach home's lists as Compose state, each paired with a ListState that starts at
 * LOADING. load runs two coroutines side by side: one fetches all series and derives the
 * highlighted ones with their preaches, and the other fetches the preach list. selectSeries stores
 * the filter and re-runs only the preach fetch.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.data_sources.preach.PreachRemoteDataSource
import br.com.velrerix.domain.model.preach.Preach
import kotlinx.coroutines.launch
import series.PreachSeries
import state.ListState

/** The preach home's three lists: highlighted series (with their preaches), series and preaches. */
class PreachHomeViewModel(private val dataSource: PreachRemoteDataSource) : ViewModel() {
    var highlightedSeries by mutableStateOf(emptyList<Pair<PreachSeries, List<Preach>>>())
        private set
    var highlightedState by mutableStateOf(ListState.LOADING)
        private set
    var series by mutableStateOf(emptyList<PreachSeries>())
        private set
    var seriesState by mutableStateOf(ListState.LOADING)
        private set
    var preaches by mutableStateOf(emptyList<Preach>())
        private set
    var preachState by mutableStateOf(ListState.LOADING)
        private set

    /** The series whose preaches the preach list shows, or null for all. */
    var selectedSeries by mutableStateOf<PreachSeries?>(null)
        private set

    fun load() {
        viewModelScope.launch {
            seriesState = ListState.LOADING
            highlightedState = ListState.LOADING
            // runCatching wraps only the series call. The highlighted preaches are fetched inside
            // onSuccess, one series after another.
            runCatching { dataSource.series() }
                .onSuccess { all ->
                    series = all
                    // Example: 5 series with 2 highlighted give seriesState LOADED and a
                    // highlightedSeries of two pairs, each filled from preaches(listOf(id)). With
                    // none highlighted, highlightedState is EMPTY.
                    seriesState = if (all.isEmpty()) ListState.EMPTY else ListState.LOADED
                    val highlighted = all.filter { it.highlighted }
                    highlightedSeries = highlighted.map { it to dataSource.preaches(listOf(it.id)) }
                    highlightedState = if (highlighted.isEmpty()) ListState.EMPTY else ListState.LOADED
                }
                .onFailure {
                    seriesState = ListState.ERROR
                    highlightedState = ListState.ERROR
                }
        }
        loadPreaches()
    }

    fun selectSeries(series: PreachSeries?) {
        // Passing null clears the filter.
        selectedSeries = series
        loadPreaches()
    }

    private fun loadPreaches() {
        viewModelScope.launch {
            preachState = ListState.LOADING
            // No selected series gives an empty id list, which is the unfiltered fetch; a
            // selection gives a list with one id.
            runCatching { dataSource.preaches(listOfNotNull(selectedSeries?.id)) }
                .onSuccess {
                    preaches = it
                    preachState = if (it.isEmpty()) ListState.EMPTY else ListState.LOADED
                }
                .onFailure { preachState = ListState.ERROR }
        }
    }
}
