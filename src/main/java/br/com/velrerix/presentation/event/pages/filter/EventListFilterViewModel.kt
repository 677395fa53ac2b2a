/*
 * Loads event categories for a filter screen and keeps the category, period and feature options
 * together with their checked state. Creating the view model starts the load, which publishes
 * loading, then empty, success or error through state, and a retry runs it again. applyFilters
 * records earlier filters and checks the matching period and feature options. Category options
 * take their checked state from those records when the load maps its result. buildSelectedFilters
 * reads the checked options back into a list, and resetSelections unchecks them all.
 */
package br.com.velrerix.presentation.event.pages.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.model.EventFilterOption
import br.com.velrerix.presentation.event.model.EventCategoryOption
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource
import usecase.ListEventCategoryUseCase

class EventListFilterViewModel(
    private val listEventCategoryUseCase: ListEventCategoryUseCase,
) : ViewModel(), RetryClickListener {

    /**
     * Filters last passed to applyFilters; a category starts selected when its id matches one of
     * these, read at the moment the load result is mapped.
     */
    private var eventFilters: List<EventFilter> = listOf()
    private val _state = MutableLiveData<Resource<Any>>()
    val state: LiveData<Resource<Any>>
        get() = _state
    val periodFilters = listOf(
        EventFilterOption(EventFilterType.TODAY),
        EventFilterOption(EventFilterType.NEXT_MONTH),
        EventFilterOption(EventFilterType.THIS_WEEK),
        EventFilterOption(EventFilterType.DATE),
        EventFilterOption(EventFilterType.THIS_MONTH),
    )
    val featureFilters = listOf(
        EventFilterOption(EventFilterType.WITH_SUBSCRIPTION),
        EventFilterOption(EventFilterType.FREE_TO_PARTICIPATE),
    )

    init {
        fetchData()
    }

    private fun fetchData() {
        _state.value = Resource.loading()
        // Runs off the main thread, so updates use postValue, while the loading value above is set
        // synchronously; a result that is neither Success nor Error leaves the state at loading.
        viewModelScope.launch(Dispatchers.Default) {
            listEventCategoryUseCase.execute().also { result ->
                if (result is Result.Success) {
                    if (result.data.events.isEmpty()) {
                        _state.postValue(Resource.empty())
                    } else {
                        _state.postValue(Resource.success(result.data.events.map {
                            EventCategoryOption(
                                it,
                                eventFilters.any { filter -> filter.id == it.id }
                            )
                        }))
                    }
                } else if (result is Result.Error) {
                    _state.postValue(Resource.error(Throwable("")))
                }
            }
        }
    }

    fun resetSelections() {
        // The data is a list of EventCategoryOption only in the success state; any other state skips the
        // cast.
        if (state.value?.status == Status.SUCCESS) {
            (state.value?.data as List<*>).filterIsInstance<EventCategoryOption>().forEach { it.clearSelection() }
        }
        periodFilters.forEach { it.clearSelection() }
        featureFilters.forEach { it.clearSelection() }
    }

    override fun onRetryClick() {
        fetchData()
    }

    fun buildSelectedFilters(): List<EventFilter> {
        val eventFilterList = mutableListOf<EventFilter>()
        if (state.value?.status == Status.SUCCESS) {
            eventFilterList += (state.value?.data as List<*>).filterIsInstance<EventCategoryOption>()
                .filter { it.selected.value == true }
                .map { EventFilter(it.id, it.name, it.type) }
        }
        // Period entries carry no id, and feature entries below carry only their type, so
        // consumers tell the three kinds apart by which fields are set.
        eventFilterList += periodFilters
            .filter { it.selected.value == true }
            .map { EventFilter(null, it.name, it.type) }
        eventFilterList += featureFilters
            .filter { it.selected.value == true }
            .map { EventFilter(null, null, it.type) }

        return eventFilterList.toList()
    }

    fun applyFilters(eventFilterList: List<EventFilter>) {
        eventFilters = eventFilterList
        // Only the first matching period filter is applied
        periodFilters.firstOrNull { option ->
            eventFilterList.firstOrNull { option.type == it.type }
                ?.apply {
                    option.setName(name)
                    option.select()
                } != null
        }

        featureFilters.forEach { option ->
            if (eventFilterList.any { option.type == it.type }) {
                option.select()
            }
        }
    }
}
