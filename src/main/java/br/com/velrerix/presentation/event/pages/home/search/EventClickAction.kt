/*
 * Wraps one event item and a click callback into a no-argument function that passes the item's id
 * and title.
 */
package br.com.velrerix.presentation.event.pages.home.search

import eventmodel.EventItem

class EventClickAction(
    private val onEventClick: (eventId: Long, eventTitle: String) -> Unit,
    private val item: EventItem,
) : () -> Unit {
    fun performClick() {
        onEventClick(item.id, item.title)
    }

    override fun invoke() {
        performClick()
    }
}
