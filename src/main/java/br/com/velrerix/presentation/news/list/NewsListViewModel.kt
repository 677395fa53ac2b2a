/*
 * Pages through the news for observers of [state]. reload starts over with an empty list. loadMore
 * requests the next PAGE_SIZE items, appends them and publishes a copy of the list. Only one
 * request runs at a time, and paging stops once a response has no next link.
 */
package br.com.velrerix.presentation.news.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.news.News
import br.com.velrerix.data.data_sources.news.NewsDataSource
import br.com.velrerix.data.network.util.safeApiCall
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import viewstate.ViewState

/** The news, a page at a time: [loadMore] adds the next page while the API has one. */
class NewsListViewModel(private val dataSource: NewsDataSource) : ViewModel() {
    private val mutableState = MutableLiveData<ViewState<List<News>>>()
    val state: LiveData<ViewState<List<News>>> = mutableState

    private val loaded = mutableListOf<News>()
    private var hasNext = true
    private var job: Job? = null

    fun reload() {
        job?.cancel()
        loaded.clear()
        hasNext = true
        job = null
        loadMore()
    }

    fun loadMore() {
        // Skips when the last page was reached or a request is still running, so repeated
        // end-of-list calls never fetch the same page twice.
        if (!hasNext || job?.isActive == true) return
        if (loaded.isEmpty()) mutableState.value = ViewState.Loading()
        job = viewModelScope.launch {
            // The offset is the count already loaded, so after two full pages it passes 40 and 20.
            when (val result = safeApiCall { Result.Success(dataSource.getNewsList(loaded.size, PAGE_SIZE)) }) {
                is Result.Success -> {
                    loaded += result.data.objects
                    hasNext = result.data.meta.next != null
                    mutableState.value = if (loaded.isEmpty()) ViewState.Empty() else ViewState.Success(loaded.toList())
                }
                is Result.Error -> mutableState.value = ViewState.Error(result.message)
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
