package br.com.velrerix.presentation.event.model

import eventmodel.EventDetails

/** What the event screens read of an event: its title, dates and sign-up. */
open class EventBaseModel(val event: EventDetails) {
    enum class EventBaseInscriptionStatus { OPEN, FULL, CLOSED }

    val title: String
        get() = event.title

    val date: String
        get() = eventDateText(event.startDate, event.endDate)

    val inscriptionStatus: EventBaseInscriptionStatus
        get() = when {
            !event.isSubscriptionActive -> EventBaseInscriptionStatus.CLOSED
            event.availableTickets > 0 -> EventBaseInscriptionStatus.OPEN
            else -> EventBaseInscriptionStatus.FULL
        }
}
