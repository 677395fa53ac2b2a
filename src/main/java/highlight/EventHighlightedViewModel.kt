/*
 * Loads one page of events through the list use case as soon as the view model is created. It
 * exposes three LiveData values: the load state, the events and navigation requests. fetchData
 * sets loading on the calling thread, then runs the use case on the IO dispatcher and posts the
 * items before the state. Clicks become navigation events, and a retry runs the same load again.
 */
package highlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedNavigationEvent
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import eventlist.EventListPage
import eventmodel.EventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource

/** The highlighted events not ended yet (one page), for the event home's carousel. */
class EventHighlightedViewModel(private val listEventUseCase: ListEventUseCase) : ViewModel(), RetryClickListener {
    /**
     * Success carries the event list, empty means the page had no events, and error carries the
     * use case's message.
     */
    private val mutableState = MutableLiveData<Resource<Any>>()
    val state: LiveData<Resource<Any>> = mutableState

    /**
     * Starts as an empty list, so an observer reads a list, not null, before the first load ends.
     */
    private val mutableItems = MutableLiveData<List<EventDetails>>(emptyList())
    val items: LiveData<List<EventDetails>> = mutableItems

    private val mutableNavigation = MutableLiveData<EventHighlightedNavigationEvent>()
    val navigation: LiveData<EventHighlightedNavigationEvent> = mutableNavigation

    /**
     * Loading starts at construction, so the first observer already finds loading or a result.
     */
    init {
        fetchData()
    }

    /**
     * Replaces the list with setValue, so it must be called on the main thread. It leaves the
     * state as it is.
     */
    fun setItems(items: List<EventDetails>) {
        mutableItems.value = items
    }

    fun fetchData() {
        // setValue must run on the main thread. Inside the IO coroutine below, only postValue is
        // used.
        mutableState.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            // Both filters go in one call with no first argument, asking for events of the
            // HIGHLIGHTED and NEXT filter types.
            val filters = listOf(EventFilter(null, null, EventFilterType.HIGHLIGHTED), EventFilter(null, null, EventFilterType.NEXT))
            when (val result = listEventUseCase.execute(null, filters)) {
                is Result.Success -> {
                    val events = (result.data as EventListPage).events
                    mutableItems.postValue(events)
                    // An empty page becomes Resource.empty rather than success, so the screen can
                    // show its empty view instead of an empty carousel.
                    mutableState.postValue(if (events.isEmpty()) Resource.empty() else Resource.success(events))
                }
                is Result.Error -> mutableState.postValue(Resource.error(Throwable(result.message.orEmpty())))
            }
        }
    }

    /**
     * The navigation option tells the observer to open the event's detail, and the event travels
     * with it.
     */
    fun onEventClick(event: EventDetails) {
        mutableNavigation.value = EventHighlightedNavigationEvent(EventHighlightedFragmentNavigationOptions.EVENT_DETAIL, event)
    }

    /**
     * No event is passed, only the option to open the full event list.
     */
    fun onSeeAllClick() {
        mutableNavigation.value = EventHighlightedNavigationEvent(EventHighlightedFragmentNavigationOptions.EVENT_LIST)
    }

    /**
     * A retry sets the state back to loading before fetching again.
     */
    override fun onRetryClick() = fetchData()
}
