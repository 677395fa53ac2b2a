/*
 * Drives the event home and its search. Each load cancels the previous job, fetches the
 * highlighted carousel first when no search is set, then fetches the first page of events.
 * loadMore then appends pages from the offset the last page reported. The lists live in Compose
 * State and the list, paging and bookmark progress in StateFlows. Loads and appends share one job
 * slot, so a new load cancels a running append and an append is skipped while any load runs. A
 * bookmark toggle flips the item in both lists locally once the use case reports success.
 */
package br.com.velrerix.shared.feature.event.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.shared.feature.event.domain.usecase.MarkEventUseCase
import datetime.currentDateTime
import eventmodel.EventItem
import eventrepository.EventRepository
import eventrequest.EventFilterRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import pagingmodel.EventPagingData
import state.UiState
import viewstate.ViewState

/** The events a list shows. */
data class EventsData(val events: List<EventItem> = emptyList())

/**
 * The event home and its search: the upcoming events (those not ended yet) page by page, matching the
 * search when there is one, the highlighted ones, and the bookmark of each.
 */
class EventHomeViewModel(
    private val repository: EventRepository,
    private val markEventUseCase: MarkEventUseCase,
) : ViewModel() {
    /**
     * Replaced with a new EventsData on each change and never mutated in place.
     */
    private val mutableEventsData = mutableStateOf(EventsData())
    val eventsData: State<EventsData> = mutableEventsData

    /**
     * Only written when no search is set, so during a search the last carousel stays as it was.
     */
    private val mutableHighlightedEvents = mutableStateOf(emptyList<EventItem>())
    val highlightedEvents: State<List<EventItem>> = mutableHighlightedEvents

    /**
     * Covers only the first-page load. Appends report to paginationState, so a failed append does
     * not turn the whole list into an error.
     */
    private val mutableListState = MutableStateFlow<UiState>(UiState.Idle)
    val listState: StateFlow<UiState> = mutableListState

    private val mutablePaginationState = MutableStateFlow<UiState>(UiState.Idle)
    val paginationState: StateFlow<UiState> = mutablePaginationState

    /**
     * One state shared by every event's toggle, holding the latest toggle's progress.
     */
    private val mutableMarkEventState = MutableStateFlow<UiState>(UiState.Idle)
    val markEventState: StateFlow<UiState> = mutableMarkEventState

    /** The last page loaded; null before the first. */
    var pagination: EventPagingData? = null
        private set

    /**
     * Trimmed search text. Null means no search, which also turns on the highlighted request.
     */
    private var query: String? = null
    /**
     * Kept so load can cancel it and loadMore can tell that work is still running.
     */
    private var loadJob: Job? = null

    /**
     * The first load runs as soon as the view model is created, with no search.
     */
    init {
        load()
    }

    fun search(query: String) {
        // Blank input clears the search: "  " trims to empty and becomes null, so the home with
        // highlights comes back.
        this.query = query.trim().ifEmpty { null }
        load()
    }

    fun retry() = load()

    /**
     * Reads the clock again on every call and sends the current local date-time in ISO form as
     * isNext.
     */
    private fun request(offset: Int) =
        EventFilterRequest(limit = PAGE_SIZE, offset = offset, isNext = currentDateTime().format(LocalDateTime.Formats.ISO), search = query)

    /**
     * Runs both requests in sequence inside one coroutine, so the highlighted flow must complete
     * before the events request starts.
     */
    private fun load() {
        loadJob?.cancel()
        mutableListState.value = UiState.Loading
        loadJob = viewModelScope.launch {
            if (query == null) {
                // Reuses the first-page request with its own limit and the highlight flag. Any
                // error becomes an empty carousel, so the main list still loads.
                repository.getEvents(request(0).copy(limit = HIGHLIGHTED_SIZE, isHighlighted = true))
                    .catch { emit(emptyList()) }
                    .collect { mutableHighlightedEvents.value = it }
            }
            // Offset 0, so each page that arrives replaces the list.
            repository.filterEvents(request(0))
                .onEach { page ->
                    pagination = page
                    mutableEventsData.value = EventsData(page.events)
                    mutableListState.value = UiState.Success
                }
                .catch { mutableListState.value = UiState.Error(it.message) }
                .collect()
        }
    }

    fun loadMore() {
        // Returns early when no page has loaded yet or the last page gave a null nextOffset.
        val offset = pagination?.nextOffset ?: return
        // Returns early while an append is reported loading or a first-page load is still active,
        // so pages land in order.
        if (mutablePaginationState.value.isLoading || loadJob?.isActive == true) return
        mutablePaginationState.value = UiState.Loading
        loadJob = viewModelScope.launch {
            repository.filterEvents(request(offset))
                .onEach { page ->
                    pagination = page
                    // Appends rather than replaces: with 15 events shown and a page of 15, the
                    // list grows to 30.
                    mutableEventsData.value = EventsData(eventsData.value.events + page.events)
                    mutablePaginationState.value = UiState.Success
                }
                .catch { mutablePaginationState.value = UiState.Error(it.message) }
                .collect()
        }
    }

    fun toggleMarkEvent(eventId: Long) {
        viewModelScope.launch {
            markEventUseCase(eventId).collect { state ->
                mutableMarkEventState.value = when (state) {
                    is ViewState.Success -> UiState.Success.also {
                        // Reads the mark before the toggle from either list. An event found in
                        // neither list counts as unmarked, so it becomes marked.
                        val marked = (eventsData.value.events + highlightedEvents.value).firstOrNull { it.id == eventId }?.isMarked
                        updateEvent(eventId, marked != true)
                    }
                    is ViewState.Error -> UiState.Error(state.message)
                    is ViewState.Loading -> UiState.Loading
                    else -> UiState.Idle
                }
            }
        }
    }

    /** Sets the mark of the event wherever it is listed, without reloading. */
    fun updateEvent(eventId: Long, isMarked: Boolean) {
        // Copies only the matching item and leaves the others as they are.
        fun List<EventItem>.marked() = map { if (it.id == eventId) it.copy(isMarked = isMarked) else it }
        mutableEventsData.value = EventsData(eventsData.value.events.marked())
        mutableHighlightedEvents.value = highlightedEvents.value.marked()
    }

    private companion object {
        /**
         * Used for the first page and for every append. The carousel asks for 10 instead.
         */
        const val PAGE_SIZE = 15
        const val HIGHLIGHTED_SIZE = 10
    }
}
