package br.com.velrerix.presentation.event.pages.home.ui

import java.io.Serializable

/** What the detail screen hands back to a list: the event and whether it is now marked. */
data class EventDetailResult(val eventId: Long, val isMarked: Boolean) : Serializable
