package br.com.velrerix.presentation.home.components.edify

import preach.Preach

/**
 * Every field has a default, so EdifyUI() is a valid empty state.
 */
data class EdifyUI(
    val highlightedPreach: Preach? = null,
    val preaches: List<Preach> = listOf(),
    val journeys: List<Any> = listOf(),
    val testimonials: List<Any> = listOf(),
)
