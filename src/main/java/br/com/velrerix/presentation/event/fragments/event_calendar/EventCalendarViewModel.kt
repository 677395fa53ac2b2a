/*
 * Loads pages of events for a month-based calendar and publishes them as a ViewState LiveData, and
 * posts navigation events when an item is clicked. fetchData and loadMore both run getEventList,
 * which builds filters from the month in monthObservable, calls the use case and hands the result
 * to handleResult. handleResult stores the returned paging and posts Success or Error. All loads
 * share loadJob, so starting a fetch cancels the one before it.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import eventlist.EventListPage
import eventmeta.EventMeta
import eventmodel.EventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import viewstate.ViewState
import navigation.NavigationEvent
import listener.RetryClickListener

class EventCalendarViewModel(
    private val listEventUseCase: ListEventUseCase
) : ViewModel(), RetryClickListener {
    /**
     * Set from each successful page and passed back by loadMore to ask for the next page; null
     * asks for the first page.
     */
    var paging: EventMeta? = null
        private set
    private var loadJob: Job? = null

    private val mutableState = MutableLiveData<ViewState<EventListPage>>(ViewState.Idle())
    val state: LiveData<ViewState<EventListPage>> = mutableState

    /**
     * Date.month is zero-based, so March gives 2.
     */
    fun currentMonth(): Int = Date().month

    val monthObservable = ObservableField(currentMonth())

    /**
     * Copied once when the view model is created; it does not follow later changes to
     * monthObservable.
     */
    var selectedMonth = monthObservable.get() ?: 0

    val navigationEvents = MutableLiveData<NavigationEvent>()

    private fun buildFilters(month: Int): List<EventFilter> {
        return listOf(
            EventFilter(month, null, EventFilterType.FROM_MONTH),
            EventFilter(0, null, EventFilterType.AGENDA_ENABLED)
        )
    }

    fun fetchData() {
        mutableState.postValue(ViewState.Loading())

        // Cancelling the earlier load stops a stale result from overwriting the state of the new
        // fetch.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            getEventList(null)
        }
    }

    fun onEventItemClick(event: EventDetails) {
        navigate(EventCalendarNavigationOptions.EVENT_DETAIL, event)
    }

    override fun onRetryClick() {
        fetchData()
    }

    private suspend fun getEventList(paging: EventMeta?) {
        // The month is read when each load runs, so a changed month applies to the next fetch;
        // null falls back to 0.
        val month = monthObservable.get() ?: 0

        val filters = buildFilters(month)

        handleResult(listEventUseCase.execute(paging, filters))
    }

    private fun handleResult(result: Result<*>) = when (result) {
        is Result.Success<*> -> {
            // The cast expects every success to carry an EventListPage; any other type throws
            // ClassCastException.
            val data = result.data as EventListPage
            paging = data.paging
            mutableState.postValue(ViewState.Success(data))
        }
        is Result.Error -> {
            // The error has an empty message, and paging keeps its last value.
            mutableState.postValue(ViewState.Error(""))
        }
    }

    fun loadMore() {
        if (loadJob?.isActive == true) {
            // Waits for the running load before requesting the next page
            viewModelScope.launch {
                loadJob?.join()
                // The new job is stored so that later calls wait on or cancel this page load.
                loadJob = async {
                    getEventList(paging)
                }
            }
        } else {
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                // The use case runs on IO, while the job itself starts on viewModelScope's
                // dispatcher.
                withContext(Dispatchers.IO) {
                    getEventList(paging)
                }
            }
        }
    }

    private fun navigate(option: EventCalendarNavigationOptions, data: Any?) {
        // With postValue, several events posted before the observer runs can merge into the latest
        // one.
        navigationEvents.postValue(NavigationEvent(option, data))
    }
}
