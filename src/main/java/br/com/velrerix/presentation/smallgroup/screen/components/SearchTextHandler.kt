package br.com.velrerix.presentation.smallgroup.screen.components

import smallgroups.SmallGroupEvent

/** Forwards every change of the search text as an event. */
class SearchTextHandler(private val onEvent: (SmallGroupEvent) -> Unit) : (String) -> Unit {
    /**
     * Every change is forwarded unfiltered, including an empty string.
     */
    override fun invoke(it: String) {
        onEvent(
            SmallGroupEvent.SearchTextChanged(it)
        )
    }
}
