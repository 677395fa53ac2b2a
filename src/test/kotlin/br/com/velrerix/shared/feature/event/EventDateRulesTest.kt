/*
 * Checks the period filters around the year's end against fixed clocks. FilterEventsUseCase is
 * built with a Koin dependency and a lambda that returns the chosen LocalDateTime, while the older
 * ListEventUseCase and EventCalendarViewModel get a GregorianCalendar. The asserts compare titles
 * or ids in the order the use cases return them.
 */
package br.com.velrerix.shared.feature.event

import br.com.velrerix.BackendRule
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.settle
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import br.com.velrerix.shared.feature.event.domain.usecase.FilterEventsUseCase
import eventfilter.EventFilterItem
import eventlist.EventListPage
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import viewstate.ViewState

/** The period filters at the end of the year: next month and from a month, in November and December. */
@RunWith(RobolectricTestRunner::class)
class EventDateRulesTest {
    @get:Rule
    val backendRule = BackendRule()

    /**
     * The second argument is the clock; fixing it is what makes the November and December cases
     * repeatable.
     */
    private fun filterEvents(now: LocalDateTime) = FilterEventsUseCase(GlobalContext.get().get(), { now })

    /**
     * Passes null for the first and last arguments and one filter item whose id carries the month,
     * then reads only the first emission.
     */
    private suspend fun FilterEventsUseCase.titles(type: EventFilterType, month: Int? = null) =
        invoke(null, listOf(EventFilterItem(type, id = month)), null).first().events.map { it.title }

    @Test
    fun inNovemberNextMonthAndTheRestOfTheYearEndOnDecember31() = runBlocking {
        val filterEvents = filterEvents(LocalDateTime(2026, 11, 20, 10, 0))
        val december = listOf("Conferência de jovens", "Cantata de Natal", "Culto da virada")

        assertEquals(december, filterEvents.titles(EventFilterType.NEXT_MONTH))
        // The first load starts today; a later one starts at the month chosen.
        assertEquals(listOf("Vigília de oração") + december, filterEvents.titles(EventFilterType.FROM_MONTH, 12))
        // The same call again drops Vigília de oração, so the use case keeps state between calls
        // and these asserts must stay in this order.
        assertEquals(december, filterEvents.titles(EventFilterType.FROM_MONTH, 12))
    }

    @Test
    fun inDecemberNextMonthIsJanuaryOfTheNextYear() = runBlocking {
        val filterEvents = filterEvents(LocalDateTime(2026, 12, 15, 10, 0))

        // From December 15, the next month is January of the following year.
        assertEquals(listOf("Retiro de casais", "Escola bíblica de férias"), filterEvents.titles(EventFilterType.NEXT_MONTH))
        assertEquals(listOf("Cantata de Natal", "Culto da virada"), filterEvents.titles(EventFilterType.FROM_MONTH, 12))

        // Calendar months count from zero, so Calendar.DECEMBER is 11 and this is the same
        // December 15.
        val legacy = ListEventUseCase(GlobalContext.get().get(), { GregorianCalendar(2026, Calendar.DECEMBER, 15) })
        val nextMonth = legacy.execute(null, listOf(EventFilter(null, null, EventFilterType.NEXT_MONTH)))
        assertEquals(listOf(5, 6), ((nextMonth as Result.Success).data as EventListPage).events.map { it.id })

        // The agenda shows the month chosen (zero-based, as java.util counts).
        val agenda = EventCalendarViewModel(legacy).apply { monthObservable.set(Calendar.DECEMBER) }
        agenda.fetchData()
        // settle is given the Success condition before state is read.
        settle { agenda.state.value is ViewState.Success }
        val page = (agenda.state.value as ViewState.Success).data
        // December's agenda lists ids 2, 3 and 4 from its first page, at offset 0.
        assertEquals(listOf(2, 3, 4), page.events.map { it.id })
        assertEquals(0, agenda.paging!!.offset)
    }
}
