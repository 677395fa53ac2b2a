package br.com.velrerix.domain.usecase.event

import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import eventmeta.EventMeta
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import repository.EventRepository

/**
 * A page of the legacy event list for the chosen filters: the first page without [paging], else the
 * page after it. FROM_MONTH carries a zero-based month (as java.util) of the current year; DATE
 * carries its day as dd/MM/yyyy in the name.
 */
class ListEventUseCase(
    private val repository: EventRepository,
    private val today: () -> Calendar = { Calendar.getInstance() },
) {
    suspend fun execute(paging: EventMeta?, filters: List<EventFilter>): Result<Any> {
        fun has(type: EventFilterType) = filters.any { it.type == type }
        val month = filters.firstOrNull { it.type == EventFilterType.FROM_MONTH }?.id
            ?: today().get(Calendar.MONTH).takeIf { has(EventFilterType.NEXT_MONTH) }?.plus(1)
        val day = when {
            has(EventFilterType.TODAY) -> today().time
            else -> filters.firstOrNull { it.type == EventFilterType.DATE }?.name
                ?.let { runCatching { SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(it) }.getOrNull() }
        }
        return repository.getEventList(
            meta = paging?.next() ?: EventMeta(),
            startDateGte = month?.let { monthStart(it) },
            startDateLte = month?.let { Date(monthStart(it + 1).time - 1000) },
            endDateGte = if (has(EventFilterType.NEXT)) today().time else null,
            isHighlighted = true.takeIf { has(EventFilterType.HIGHLIGHTED) },
            payToParticipate = false.takeIf { has(EventFilterType.FREE_TO_PARTICIPATE) },
            categoriesFilter = filters.filter { it.type == EventFilterType.CATEGORY }.mapNotNull { it.id }.ifEmpty { null },
            isSubscriptionActive = true.takeIf { has(EventFilterType.WITH_SUBSCRIPTION) },
            day = day,
            thisWeek = true.takeIf { has(EventFilterType.THIS_WEEK) },
            thisMonth = true.takeIf { has(EventFilterType.THIS_MONTH) },
            agendaEnabled = true.takeIf { has(EventFilterType.AGENDA_ENABLED) },
            orderBy = "start",
        )
    }

    /** Midnight of the month's first day; a month past December falls in the next year. */
    private fun monthStart(month: Int): Date = today().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.MONTH, month)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
