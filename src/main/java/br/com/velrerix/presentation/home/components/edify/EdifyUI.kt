/*
 * Holds home edify content: an optional highlighted preach plus preach, journey and testimony
 * lists, each defaulting to empty.
 */
package br.com.velrerix.presentation.home.components.edify

import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import model.Testimony
import preach.Preach

data class EdifyUI(
    val highlightedPreach: Preach? = null,
    val preaches: List<Preach> = listOf(),
    val journeys: List<AvailableJourneyTrail> = listOf(),
    val testimonials: List<Testimony> = listOf(),
)
