package br.com.velrerix.presentation.journey.screens.my_journey_detail

import br.com.velrerix.presentation.journey.screens.my_journey_detail.ui.JourneyStepContentData
import model.JourneyStep
import model.JourneyTrailDetail

/** What the plan's detail shows: the plan, its progress (0 to 100), each stage's steps and whether each stage is done. */
data class MyJourneyDetailUiState(
    val trailDetail: JourneyTrailDetail? = null,
    val progress: Double = 0.0,
    val stepsByStage: MutableMap<Long, List<JourneyStep>> = mutableMapOf(),
    val stageCompletion: MutableMap<Long, Boolean> = mutableMapOf(),
    val stepContent: JourneyStepContentData? = null,
)

sealed class MyJourneyDetailEvent {
    data object Abandon : MyJourneyDetailEvent()

    /** The user ticked or unticked a step: the server is told. */
    data class PostStepCompletion(val stageId: Long, val stepId: Long, val isCompleted: Boolean) : MyJourneyDetailEvent()

    /** A step's content reported the step done or not: only the screen changes. */
    data class UpdateStepCompletion(val stageId: Long, val stepId: Long, val isCompleted: Boolean) : MyJourneyDetailEvent()

    data class ShowStepContent(val stageId: Long, val stepId: Long) : MyJourneyDetailEvent()
}
