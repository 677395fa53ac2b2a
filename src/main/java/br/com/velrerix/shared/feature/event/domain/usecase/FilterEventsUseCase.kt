/*
 * Turns a list of selected event filter items into one EventFilterRequest, passes it to the
 * repository's filterEvents and returns that result. invoke first folds the items into a map of
 * flagged filter types, a list of category ids, a chosen month and a parsed date. It then derives
 * each request field from those values, reading the clock once so every timestamp in the request
 * shares the same moment. The date range fields stay null whenever a this-month, this-week or date
 * filter is flagged. The instance keeps one flag across calls, so the start of a from-month range
 * depends on whether an earlier call already built one.
 */
package br.com.velrerix.shared.feature.event.domain.usecase

import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import datetime.copyWith
import datetime.currentDateTime
import datetime.daysInMonth
import datetime.formatDate
import datetime.parseDateTime
import eventfilter.EventFilterItem
import eventrepository.EventRepository
import eventrequest.EventFilterRequest
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.Month
import kotlinx.datetime.format
import kotlinx.datetime.plus
import pagination.EventPagination
import pagination.offset

/**
 * The clock can be swapped for a fixed time, and it is read once per call, so all time values in
 * one request come from the same instant.
 */
class FilterEventsUseCase(
    private val repository: EventRepository,
    private val clock: () -> LocalDateTime = ::currentDateTime,
) {
    /**
     * Starts true and is cleared by the first call that builds a from-month start while no date
     * filter is flagged. It is never reset, so one instance starts the range at today only once.
     */
    private var isFirstLoad: Boolean = true

    /**
     * True when any type that carries its own date range is flagged; dateStart and dateEnd are
     * then left null.
     */
    private fun hasDateFilter(selectedFilters: HashMap<EventFilterType, Boolean>): Boolean {
        return selectedFilters[EventFilterType.THIS_MONTH] == true ||
            selectedFilters[EventFilterType.THIS_WEEK] == true ||
            selectedFilters[EventFilterType.DATE] == true
    }

    operator fun invoke(
        eventPagination: EventPagination?,
        eventFilterList: List<EventFilterItem>,
        fields: String?
    ) = run {
        // Holds only true values: a type absent from the list is missing here, not false, so
        // lookups compare against true or null.
        val selectedFiltersBools = HashMap<EventFilterType, Boolean>()
        val now = clock()
        // Adding one month rolls over the year, so during month 12 this gives month 1 of the next
        // year; only its year and month are used below.
        val nextMonth = now.date.plus(1, DateTimeUnit.MONTH)
        var selectedMonth: Int? = null
        var selectedCategories: MutableList<Int>? = null
        var dateLocalDateTime: LocalDateTime? = null

        for (filter in eventFilterList) {
            when (filter.type) {
                EventFilterType.CATEGORY -> {
                    // Categories are not flagged in the map. A null id becomes 0 and repeats are
                    // kept, so ids 3, 7, 3 join to "3,7,3".
                    val categories = selectedCategories
                    if (categories == null) {
                        selectedCategories = mutableListOf(filter.id ?: 0)
                    } else {
                        categories.add(filter.id ?: 0)
                    }
                }

                EventFilterType.FROM_MONTH -> {
                    // A later FROM_MONTH item overwrites the month set by an earlier one.
                    selectedMonth = filter.id
                    selectedFiltersBools[filter.type] = true
                }

                EventFilterType.DATE -> {
                    // A DATE item without a value is ignored, so it neither sets the date nor
                    // suppresses the range fields.
                    if (filter.dateValue != null) {
                        dateLocalDateTime = filter.dateValue.parseDateTime("yyyy-MM-dd'T'HH:mm:ss")
                        selectedFiltersBools[filter.type] = true
                    }
                }

                else -> selectedFiltersBools[filter.type] = true
            }
        }

        val request = EventFilterRequest(
            limit = eventPagination?.pageSize ?: 15,
            offset = eventPagination?.offset() ?: 0,
            isLive = if (selectedFiltersBools[EventFilterType.INCLUDE_LIVE] == true) null else false,
            dateStart = run {
                when {
                    hasDateFilter(selectedFiltersBools) -> null
                    selectedFiltersBools[EventFilterType.FROM_MONTH] == true -> {
                        val currentMonth = now.monthNumber
                        val isCurrentMonth = selectedMonth == currentMonth
                        // With now on day 15 of month 3, picking month 3 starts on day 15 and
                        // picking month 5 starts on day 1.
                        val startDay = if (isCurrentMonth) now.dayOfMonth else 1

                        // The first load starts at today; later loads start at the selected month
                        if (isFirstLoad) {
                            isFirstLoad = false
                            now
                                .date
                                .formatDate("yyyy-MM-dd")
                        } else {
                            // Uses the current year and relies on the FROM_MONTH item having
                            // carried a non-null id.
                            LocalDate(now.year, selectedMonth!!, startDay)
                                .formatDate("yyyy-MM-dd")
                        }
                    }

                    selectedFiltersBools[EventFilterType.NEXT_MONTH] == true -> {
                        LocalDate(nextMonth.year, nextMonth.monthNumber, 1)
                            .formatDate("yyyy-MM-dd")
                    }

                    else -> null
                }
            },
            dateEnd = run {
                when {
                    hasDateFilter(selectedFiltersBools) -> null
                    selectedFiltersBools[EventFilterType.NEXT_MONTH] == true -> {
                        // The end is the last day of next month at 23:59:59, in next month's year.
                        val month = Month(nextMonth.monthNumber)
                        now
                            .copyWith(
                                year = nextMonth.year,
                                month = nextMonth.monthNumber,
                                day = month.daysInMonth(),
                                hour = 23,
                                minute = 59,
                                second = 59
                            ).format(LocalDateTime.Formats.ISO)
                    }

                    selectedFiltersBools[EventFilterType.FROM_MONTH] == true -> {
                        // A from-month range ends on day 31 of month 12 of the current year, at
                        // 23:59:59.
                        now
                            .copyWith(
                                month = 12,
                                day = 31,
                                hour = 23,
                                minute = 59,
                                second = 59
                            ).format(LocalDateTime.Formats.ISO)
                    }

                    else -> null
                }
            },
            isNext = if (selectedFiltersBools[EventFilterType.NEXT] == true) {
                now.format(LocalDateTime.Formats.ISO)
            } else {
                null
            },
            isHighlighted = selectedFiltersBools[EventFilterType.HIGHLIGHTED],
            categories = selectedCategories?.joinToString(","),
            isFreeParticipant = selectedFiltersBools[EventFilterType.FREE_TO_PARTICIPATE],
            isWithSubscription = selectedFiltersBools[EventFilterType.WITH_SUBSCRIPTION],
            date = when {
                // TODAY takes precedence over a DATE value and sends the current date-time.
                selectedFiltersBools[EventFilterType.TODAY] != null -> now.format(LocalDateTime.Formats.ISO)
                selectedFiltersBools[EventFilterType.DATE] == true && dateLocalDateTime != null -> {
                    dateLocalDateTime.format(LocalDateTime.Formats.ISO)
                }

                else -> null
            },
            weekFilter = selectedFiltersBools[EventFilterType.THIS_WEEK],
            monthFilter = selectedFiltersBools[EventFilterType.THIS_MONTH],
            isMultiDay = selectedFiltersBools[EventFilterType.AGENDA_ENABLED],
            fields = if (selectedFiltersBools[EventFilterType.NEXT] == true) {
                "start"
            } else if (selectedFiltersBools[EventFilterType.AGENDA_ENABLED] == true) {
                "start,end"
            } else {
                // The caller's fields apply only when neither NEXT, which asks for start, nor
                // AGENDA_ENABLED, which asks for start and end, is flagged.
                fields
            }
        )

        // The built request is the only input to the repository, and its result is what invoke
        // returns.
        repository.filterEvents(request)
    }
}
