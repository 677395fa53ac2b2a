package br.com.velrerix.domain.usecase.journey

import domain.JourneyRepository

/** The user's plans, the first [limit] of them. */
class GetJourneyTrailUseCase(private val repository: JourneyRepository) {
    operator fun invoke(limit: Int = 20) = repository.getJourneyTrail(limit)
}

/** The trails that the user can start, the first [pageSize] of them, those matching [search] if given. */
class AvailableJourneyTrailUseCase(private val repository: JourneyRepository) {
    operator fun invoke(pageSize: Int = 20, search: String? = null) = repository.getAvailableJourneyTrail(pageSize, search)

    fun execute(search: String? = null) = invoke(search = search)
}

/** Starts a plan of the trail with this id; answers the new plan in full. */
class StartJourneyTrailPlanUseCase(private val repository: JourneyRepository) {
    fun execute(trailId: Long) = repository.startJourneyTrailPlan(trailId.toString())
}

class GetJourneyTrailDetailUseCase(private val repository: JourneyRepository) {
    fun execute(trailId: Long) = repository.getJourneyTrailDetail(trailId)
}

class CompleteStepJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun execute(stepId: Long, isCompleted: Boolean) = repository.completeStepJourneyTrail(stepId, isCompleted)
}

class AbandonJourneyTrailUseCase(private val repository: JourneyRepository) {
    fun execute(trailId: Long, abandon: Boolean) = repository.abandonJourneyTrail(trailId, abandon)
}
