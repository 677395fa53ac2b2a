/*
 * Wraps one event item and a mark callback into a no-argument function that passes only the item's
 * id.
 */
package br.com.velrerix.presentation.event.pages.home.search

import eventmodel.EventItem

class MarkClickAction(
    private val onMarkClick: (eventId: Long) -> Unit,
    private val item: EventItem,
) : () -> Unit {
    fun performClick() {
        onMarkClick(item.id)
    }

    override fun invoke() {
        performClick()
    }
}
