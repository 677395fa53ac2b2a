/*
 * The two places the event home can navigate to: detail or search.
 */
package br.com.velrerix.presentation.event.pages.home

enum class EventHomeNavigationOptions { EVENT_DETAIL, SEARCH }
