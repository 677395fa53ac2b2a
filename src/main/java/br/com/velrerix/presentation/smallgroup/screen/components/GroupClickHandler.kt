package br.com.velrerix.presentation.smallgroup.screen.components

import groups.SmallGroupItem
import smallgroups.SmallGroupEvent

/** Reports a click on a pending group card as an event. */
class GroupClickHandler(private val onEvent: (SmallGroupEvent) -> Unit, private val item: SmallGroupItem) :
    () -> Unit {
    /**
     * Sends the item captured at construction, so a changed item needs a new handler.
     */
    override fun invoke() {
        onEvent(
            SmallGroupEvent.GroupClicked(item)
        )
    }
}
