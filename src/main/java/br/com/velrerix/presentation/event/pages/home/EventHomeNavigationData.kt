/*
 * Pairs a home navigation option with an optional value of any type.
 */
package br.com.velrerix.presentation.event.pages.home

class EventHomeNavigationData(
    val option: EventHomeNavigationOptions,
    val value: Any?,
)
