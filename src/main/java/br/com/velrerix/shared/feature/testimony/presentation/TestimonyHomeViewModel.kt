package br.com.velrerix.shared.feature.testimony.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import listing.TestimonyItemUI
import model.Testimony
import pagination.canLoadMore
import paging.PagedList
import repository.TestimonyRepository
import uistate.TestimonyUiState
import viewstate.ViewState

/**
 * The testimonies list: the first load, pull-to-refresh and paging each report to their own state;
 * the category filters of the UI state narrow every load.
 */
class TestimonyHomeViewModel(private val repository: TestimonyRepository) : ViewModel() {
    private val state = mutableStateOf(TestimonyUiState())
    private val testimonials = MutableStateFlow<ViewState<List<Testimony>>>(ViewState.Idle())
    private val moreTestimonials = MutableStateFlow<ViewState<List<Testimony>>>(ViewState.Idle())
    private val refreshed = MutableStateFlow<ViewState<List<Testimony>>>(ViewState.Idle())
    private var job: Job? = null

    /** The last page loaded. */
    var pagination: PagedList<Testimony>? = null
        private set

    fun testimonialsFlow(): StateFlow<ViewState<List<Testimony>>> = testimonials

    fun loadMoreFlow(): StateFlow<ViewState<List<Testimony>>> = moreTestimonials

    fun refreshFlow(): StateFlow<ViewState<List<Testimony>>> = refreshed

    fun uiState(): State<TestimonyUiState> = state

    /** Loads the first page, showing the list's skeleton meanwhile. */
    fun testimonials() = load(0, testimonials)

    /** Loads the first page again, keeping the list until it comes. */
    fun refresh() = load(0, refreshed)

    /** Loads the next page while there is one and none is on its way. */
    fun loadMore() {
        val last = pagination ?: return
        if (canLoadMore(last) && !moreTestimonials.value.isLoading()) load(last.nextOffset!!, moreTestimonials)
    }

    /** The UI state has switched the category's filter; the list starts again under the filters. */
    @Suppress("UNUSED_PARAMETER")
    fun filter(category: TestimonyCategory) = testimonials()

    /**
     * A first page replaces what is loading (another filter or a refresh); a later page lands after
     * the ones shown. Each load reports to [target], and the list's state follows its end.
     */
    private fun load(offset: Int, target: MutableStateFlow<ViewState<List<Testimony>>>) {
        if (offset == 0) job?.cancel()
        val launched = viewModelScope.launch {
            target.value = ViewState.Loading()
            repository.getTestimonials(PAGE_SIZE, offset, state.value.selectedCategories())
                .catch { e ->
                    target.value = ViewState.Error(e.message.orEmpty())
                    if (target !== moreTestimonials) testimonials.value = ViewState.Error(e.message.orEmpty())
                }
                .collect { page ->
                    pagination = page
                    state.value.show(page.items.map { it.toItem() }, firstPage = offset == 0)
                    target.value = ViewState.Success(page.items)
                    testimonials.value = ViewState.Success(page.items)
                }
        }
        if (offset == 0) job = launched
    }

    /** An anonymous testimony has no author to show. */
    private fun Testimony.toItem() = TestimonyItemUI(id, if (isAnonymous) "" else userName, description, category, "")

    private companion object {
        const val PAGE_SIZE = 10
    }
}
