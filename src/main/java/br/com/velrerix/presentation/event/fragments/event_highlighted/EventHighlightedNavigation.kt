/*
 * Where the highlighted carousel can lead, with any payload the target needs.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

enum class EventHighlightedFragmentNavigationOptions { EVENT_DETAIL, EVENT_LIST }

data class EventHighlightedNavigationEvent(val options: EventHighlightedFragmentNavigationOptions, val data: Any? = null)
