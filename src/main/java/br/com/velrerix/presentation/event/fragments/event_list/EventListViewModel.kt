/*
 * Loads a paged list of events through ListEventUseCase, always sending the type's fixed filters
 * ahead of the user's. It exposes status, items and navigation requests as LiveData. Construction
 * requests the first page. setFilters and retry start over from the first page, while loadMore
 * appends the next page using the paging meta saved from the last answer. Marking goes through
 * MarkEventUseCase, and on success the listed item's mark is flipped in place.
 */
package br.com.velrerix.presentation.event.fragments.event_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import br.com.velrerix.shared.feature.event.domain.usecase.MarkEventUseCase
import eventlist.EventListPage
import eventmeta.EventMeta
import eventmodel.EventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource
import viewstate.ViewState

/** Which events a list shows. */
enum class EventListType(val filters: List<EventFilter>) {
    /** The events not ended yet. */
    NEXT_EVENTS(listOf(EventFilter(null, null, EventFilterType.NEXT))),
}

enum class EventListFragmentNavigationOptions { EVENT_DETAIL, EVENT_FILTER }

data class EventListNavigationEvent(val options: EventListFragmentNavigationOptions, val data: Any? = null)

/** A legacy event list of a [type], page by page, narrowed by the filters chosen on the filter screen. */
class EventListViewModel(
    private val type: EventListType,
    private val listEventUseCase: ListEventUseCase,
    private val markEventUseCase: MarkEventUseCase,
) : ViewModel(), RetryClickListener {
    /**
     * Holds Resource values whose status the fragment's footer reads; it is empty until the first
     * fetchData.
     */
    private val mutableState = MutableLiveData<Resource<Any>>()
    val state: LiveData<Resource<Any>> = mutableState

    private val mutableItems = MutableLiveData<List<EventDetails>>(emptyList())
    val items: LiveData<List<EventDetails>> = mutableItems

    private val mutableNavigation = MutableLiveData<EventListNavigationEvent>()
    val navigation: LiveData<EventListNavigationEvent> = mutableNavigation

    /**
     * Only setFilters may change these, and every change reloads from the first page.
     */
    var filters: List<EventFilter> = emptyList()
        private set
    private var paging: EventMeta? = null
    private var loadJob: Job? = null

    /**
     * Runs in the constructor, so the first page is requested as soon as the view model is
     * created.
     */
    init {
        fetchData()
    }

    fun setFilters(filters: List<EventFilter>) {
        this.filters = filters
        fetchData()
    }

    fun setItems(items: List<EventDetails>) {
        mutableItems.value = items
    }

    fun fetchData() {
        // Cancels any load still running before starting over from the first page.
        loadJob?.cancel()
        mutableState.value = Resource.loading()
        load(null)
    }

    /** Asks for the next page, unless one is loading or the last one is in. */
    fun loadMore() {
        // Null paging means no page has arrived yet, for example because the first load failed, so
        // there is nothing to continue from.
        val paging = paging ?: return
        // With limit 20 and totalCount 45: at offset 20 the sum is 40, below 45, so it loads; at
        // offset 40 the sum is 60, so it stops.
        if (loadJob?.isActive == true || paging.offset + paging.limit >= paging.totalCount) return
        load(paging)
    }

    private fun load(paging: EventMeta?) {
        // Runs on the IO dispatcher, which is why the results below use postValue.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            when (val result = listEventUseCase.execute(paging, type.filters + filters)) {
                is Result.Success -> {
                    val page = result.data as EventListPage
                    this@EventListViewModel.paging = page.paging
                    // A null paging argument marks a first-page load, which replaces the list.
                    // Otherwise the new page is added after the current items, so 20 shown plus a
                    // page of 20 gives 40.
                    val events = if (paging == null) page.events else items.value.orEmpty() + page.events
                    mutableItems.postValue(events)
                    // The empty status is decided on the combined list, not on this page alone.
                    mutableState.postValue(if (events.isEmpty()) Resource.empty() else Resource.success(events))
                }
                is Result.Error -> mutableState.postValue(Resource.error(Throwable(result.message.orEmpty())))
            }
        }
    }

    fun onEventClick(event: EventDetails) {
        mutableNavigation.value = EventListNavigationEvent(EventListFragmentNavigationOptions.EVENT_DETAIL, event)
    }

    fun onFilterClick() {
        mutableNavigation.value = EventListNavigationEvent(EventListFragmentNavigationOptions.EVENT_FILTER, filters)
    }

    fun onMarkClick(event: EventDetails) {
        viewModelScope.launch {
            // The new mark is the opposite of the event's value when it was clicked, not of the
            // item's current value.
            markEventUseCase(event.id.toLong()).collect { state ->
                if (state is ViewState.Success) updateEvent(event.id, !event.isMarked)
            }
        }
    }

    /** Sets the mark of a listed event, as the detail screen reports it. */
    fun updateEvent(eventId: Int, isMarked: Boolean) {
        // A new list is built, so observers get a fresh value. Events with other ids are left as
        // they are.
        mutableItems.value = items.value.orEmpty().map { if (it.id == eventId) it.copy(isMarked = isMarked) else it }
    }

    override fun onRetryClick() = fetchData()
}
