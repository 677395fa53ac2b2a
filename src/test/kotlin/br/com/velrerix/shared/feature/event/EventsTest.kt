/*
 * Exercises the event use cases, repository and filter view model that Koin supplies, against the
 * backend that backendRule serves. It covers category paging, today's events, marking and
 * unmarking, and the filter screen's categories feeding ListEventUseCase. The flows are read with
 * first() or toList() inside runBlocking, so each check sees either one emission or the whole
 * sequence of states.
 */
package br.com.velrerix.shared.feature.event

import br.com.velrerix.BackendRule
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.settle
import br.com.velrerix.shared.feature.event.data.remote.model.EventFilterRequest
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import br.com.velrerix.shared.feature.event.domain.usecase.FilterEventsUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.GetTodayEventsUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.MarkEventUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.ObserveEventsUseCase
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.model.EventCategoryOption
import eventfilter.EventFilterItem
import eventlist.EventListPage
import eventrepository.EventRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pagination.EventPagination
import viewstate.ViewState

/** The event jobs through the use cases and view models that Koin joins, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule
    val backendRule = BackendRule()

    /**
     * GlobalContext.get() throws when no Koin context is started, so every test relies on one
     * being up while it runs.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun filtersByCategoryPageByPageAndListsTodaysEvents() = runBlocking {
        val filterEvents = koin<FilterEventsUseCase>()
        val category = listOf(EventFilterItem(EventFilterType.CATEGORY, id = 2))

        // The same category filter is asked for twice with different paginations; nextOffset is 2
        // after the first page and null once nothing is left.
        val first = filterEvents(EventPagination(0, 2), category, null).first()
        val second = filterEvents(EventPagination(1, 2), category, null).first()

        // Category 2 without the live event, by start: two on the first page, the last on the second.
        assertEquals(listOf("Vigília de oração", "Cantata de Natal"), first.events.map { it.title })
        assertEquals(2, first.nextOffset)
        assertEquals(listOf(4L), second.events.map { it.id })
        assertNull(second.nextOffset)
        // The first emission of ObserveEventsUseCase, read after those loads, lists ids 1, 3 and
        // 4.
        assertEquals(listOf(1L, 3L, 4L), koin<ObserveEventsUseCase>()().first().map { it.id })

        val today = koin<GetTodayEventsUseCase>()().first()
        // Every event of today has a start date and an empty title, and event 7 is among them
        // while event 1 is not.
        assertTrue(today.all { it.startDate != null && it.title.isEmpty() })
        assertTrue(7L in today.map { it.id } && 1L !in today.map { it.id })
    }

    @Test
    fun marksAndUnmarksAnEventAndListsTheMarkedOnes() = runBlocking {
        val markEvent = koin<MarkEventUseCase>()
        val repository = koin<EventRepository>()
        // The ids of the marked events, at most 20, taken from the repository's first emission.
        suspend fun marked() = repository.getMarkedEvents(EventFilterRequest(limit = 20)).first().map { it.id }
        // An unfiltered load runs before marking; the single lookup below throws unless event 2 is
        // among the observed events.
        koin<FilterEventsUseCase>()(null, emptyList(), null).first()

        // Marking emits Loading, then Success(Unit); event 2 joins events 3 and 5, which were
        // already marked.
        assertEquals(listOf(ViewState.Loading(), ViewState.Success(Unit)), markEvent(2L).toList())
        assertEquals(listOf(2L, 3L, 5L), marked())
        assertTrue(koin<ObserveEventsUseCase>()().first().single { it.id == 2L }.isMarked)

        // The same call again unmarks it, so markEvent toggles; an unknown id ends in an Error
        // state.
        markEvent(2L).toList()
        assertEquals(listOf(3L, 5L), marked())
        assertTrue(markEvent(99L).toList().last() is ViewState.Error)
    }

    @Test
    fun filterScreenOffersTheCategoriesAndTheListFollowsTheChosenFilters() = runBlocking {
        val viewModel = koin<EventListFilterViewModel>()
        // settle is given the SUCCESS status before the data is read.
        settle { viewModel.state.value?.status == Status.SUCCESS }
        // The state's data is a list that may hold more than category options; only those are
        // kept, in order.
        val categories = (viewModel.state.value!!.data as List<*>).filterIsInstance<EventCategoryOption>()
        assertEquals(listOf("Jovens", "Cultos e celebrações", "Família", "Crianças"), categories.map { it.name })
        // The options follow the repository's category list, name by name.
        assertEquals(categories.map { it.name }, koin<EventRepository>().getCategoriesList().first().map { it.name })

        viewModel.applyFilters(listOf(EventFilter(null, null, EventFilterType.FREE_TO_PARTICIPATE)))
        // The view model's chosen filters plus a category filter for Crianças (id 4) go to
        // ListEventUseCase, which gives two titles.
        val filters = viewModel.buildSelectedFilters() + EventFilter(4, "Crianças", EventFilterType.CATEGORY)
        val page = (koin<ListEventUseCase>().execute(null, filters) as Result.Success).data as EventListPage
        assertEquals(listOf("Cantata de Natal", "Escola bíblica de férias"), page.events.map { it.title })

        viewModel.resetSelections()
        // After resetSelections, no filter is selected.
        assertEquals(emptyList<EventFilter>(), viewModel.buildSelectedFilters())
    }
}
