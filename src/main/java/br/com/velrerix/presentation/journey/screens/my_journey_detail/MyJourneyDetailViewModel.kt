/*
 * Loads one journey trail's detail when the ViewModel is created and keeps it in a Compose state
 * holder that the screen reads. It also lets the screen abandon the trail, mark steps complete,
 * and open a step's content. Each server call runs in viewModelScope and reports Loading, then
 * Error or Success, on its own StateFlow, separate from the UI state. Steps and completion flags
 * are kept per stage in maps inside the UI state, and progress is recomputed from them after each
 * step change.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.journey.AbandonJourneyTrailUseCase
import br.com.velrerix.domain.usecase.journey.CompleteStepJourneyTrailUseCase
import br.com.velrerix.domain.usecase.journey.GetJourneyTrailDetailUseCase
import br.com.velrerix.presentation.journey.screens.my_journey_detail.ui.JourneyStepContentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState
import model.JourneyStep
import model.JourneyTrailDetail

class MyJourneyDetailViewModel(
    trailId: Long,
    private val getJourneyTrailDetailUseCase: GetJourneyTrailDetailUseCase,
    private val abandonJourneyTrailUseCase: AbandonJourneyTrailUseCase,
    private val completeStepJourneyTrailUseCase: CompleteStepJourneyTrailUseCase,
) : ViewModel() {
    val uiState = mutableStateOf(MyJourneyDetailUiState())

    /**
     * Starts Idle. The loader moves it to Loading, then to Error with the message or an empty
     * string, or to Success once for each detail the use case emits.
     */
    val loadEvents = MutableStateFlow<ViewState<JourneyTrailDetail>>(ViewState.Idle())

    val abandonEvents = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())

    val stepEvents = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())

    /**
     * The detail is loaded only here, once per ViewModel instance.
     */
    init {
        loadMyJourneyDetail(trailId)
    }

    fun onEvent(event: MyJourneyDetailEvent) {
        when (event) {
            // PostStepCompletion goes to the server first and changes local state only after
            // success, while UpdateStepCompletion changes local state alone.
            MyJourneyDetailEvent.Abandon -> abandonJourney()
            is MyJourneyDetailEvent.PostStepCompletion -> {
                postStepCompletion(
                    event.stageId,
                    event.stepId,
                    event.isCompleted,
                )
            }

            is MyJourneyDetailEvent.UpdateStepCompletion -> {
                updateStepCompletion(
                    event.stageId,
                    event.stepId,
                    event.isCompleted,
                )
            }

            is MyJourneyDetailEvent.ShowStepContent -> {
                showStepContent(
                    event.stageId,
                    event.stepId,
                )
            }
        }
    }

    private fun loadMyJourneyDetail(trailId: Long) {
        viewModelScope.launch {
            getJourneyTrailDetailUseCase.execute(trailId)
                .onStart { loadEvents.emit(ViewState.Loading()) }
                .catch { loadEvents.emit(ViewState.Error(it.message ?: "")) }
                .collect {
                    // The UI state is filled before Success is emitted, so observers that react to
                    // Success already see the loaded detail.
                    updateTrailDetail(it)
                    loadEvents.emit(ViewState.Success(it))
                }
        }
    }

    private fun postStepCompletion(
        stageId: Long,
        stepId: Long,
        isCompleted: Boolean,
    ) {
        viewModelScope.launch {
            completeStepJourneyTrailUseCase.execute(
                stepId = stepId,
                isCompleted = isCompleted,
            )
                .onStart { stepEvents.emit(ViewState.Loading()) }
                .catch { stepEvents.emit(ViewState.Error(it.message.toString())) }
                .collect {
                    // Runs only after the use case emits, so a failed call leaves the local steps
                    // and progress unchanged.
                    updateStepCompletion(stageId, stepId, isCompleted)
                    stepEvents.emit(ViewState.Success(it))
                }
        }
    }

    private fun abandonJourney() {
        viewModelScope.launch {
            // Uses the loaded trail's id, or 0L if no detail has been loaded yet.
            abandonJourneyTrailUseCase.execute(
                uiState.value.trailDetail?.id ?: 0L,
                true,
            )
                .onStart { abandonEvents.emit(ViewState.Loading()) }
                .catch { abandonEvents.emit(ViewState.Error(it.message ?: "")) }
                .collect {
                    abandonEvents.emit(ViewState.Success(it))
                }
        }
    }

    private fun updateTrailDetail(trailDetail: JourneyTrailDetail) {
        // Takes the server's progress, or 0.0 when it is null. The following recalculation
        // replaces this value after any local step change.
        uiState.value = uiState.value.copy(
            trailDetail = trailDetail,
            progress = trailDetail.progress?.toDouble() ?: 0.0,
        )

        // Writes into the existing maps by stage id, so a reload overwrites stages with the same
        // id and keeps entries for any stage it no longer returns.
        trailDetail.stages.forEach { stage ->
            uiState.value.stepsByStage[stage.id] = stage.steps
            uiState.value.stageCompletion[stage.id] = stage.completed
        }
    }

    private fun getStepsByStage(stageId: Long): List<JourneyStep> {
        return uiState.value.stepsByStage[stageId] ?: emptyList()
    }

    private fun setStepCompleted(
        stageId: Long,
        stepId: Long,
        isCompleted: Boolean,
    ) {
        // Works on a copy of the stage's list, replaces the matching step with an updated copy,
        // then stores the list back. The stage counts as complete only if every step in it is
        // complete: with 3 steps and 2 done, marking the third sets the flag to true.
        getStepsByStage(stageId).toMutableList().let { steps ->
            val index = steps.indexOfFirst { it.id == stepId }
            steps[index] = steps[index].copy(isCompleted = isCompleted)
            uiState.value.stepsByStage[stageId] = steps
            uiState.value.stageCompletion[stageId] = steps.all { it.isCompleted }
        }
    }

    private fun updateStepCompletion(
        stageId: Long,
        stepId: Long,
        isCompleted: Boolean,
    ) {
        setStepCompleted(stageId, stepId, isCompleted)
        // Progress is recomputed only after the map has been updated, so it includes this change.
        recalculateProgress()
    }

    /**
     * Only records which step to show; no content is fetched here.
     */
    private fun showStepContent(
        stageId: Long,
        stepId: Long,
    ) {
        uiState.value = uiState.value.copy(
            stepContent = JourneyStepContentData(
                id = stepId,
                stageId = stageId,
            ),
        )
    }

    private fun recalculateProgress() {
        // Counts steps across every stage together, not per stage.
        val steps = uiState.value.stepsByStage.values.flatten()
        val totalSteps = steps.size
        val completedSteps = steps.count { it.isCompleted }

        // Progress counts completed steps, as the server's does: with 4 steps and 1 complete it is
        // 25. With no steps it is 0.
        val progress = if (totalSteps == 0) 0.0 else (completedSteps / totalSteps.toDouble()) * 100.0

        uiState.value = uiState.value.copy(progress = progress)
    }
}
