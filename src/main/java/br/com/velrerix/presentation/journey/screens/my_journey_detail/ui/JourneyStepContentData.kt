package br.com.velrerix.presentation.journey.screens.my_journey_detail.ui

/** The step (and its stage) whose content was opened last. */
data class JourneyStepContentData(val id: Long, val stageId: Long)
