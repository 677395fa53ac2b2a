package br.com.velrerix.data.network.model.journey

import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.domain.model.home.action.ActionArgType
import kotlinx.serialization.Serializable

/** Starts a plan of the trail with this id. */
@Serializable
data class JourneyTrailRoutRequest(val trail: String)

@Serializable
data class AbandonJourneyTrailRequest(val abandonTrail: Boolean)

@Serializable
data class CompletedJourneyTrailRequest(val completed: Boolean)

/** A trail as one of the user's plans shows it. */
@Serializable
data class JourneyTrailResponse(
    val id: Long,
    val name: String = "",
    val isEnabled: Boolean = true,
    val image: String = "",
    val description: String? = null,
)

/** One of the user's plans: its trail and how much of it is done (0 to 100). */
@Serializable
data class MyJourneyTrailResponse(
    val id: Long,
    val progress: Int = 0,
    val createdAt: String = "",
    val trail: JourneyTrailResponse,
)

/** A trail that the user can start. */
@Serializable
data class AvailableJourneyTrailResponse(
    val id: Long,
    val name: String = "",
    val code: String = "",
    val description: String? = null,
    val stagesCount: Int = 0,
    val image: String = "",
)

/** A plan in full: its trail's stages, and the user's steps in each. */
@Serializable
data class JourneyTrailDetailResponse(
    val id: Long,
    val title: String = "",
    val topic: String = "",
    val isEnabled: Boolean = true,
    val isSequential: Boolean = false,
    val progress: Double? = null,
    val stages: List<JourneyStageResponse> = emptyList(),
)

@Serializable
data class JourneyStageResponse(
    val id: Long,
    val title: String = "",
    val responsible: String? = null,
    val abandonmentDays: Int? = null,
    val completed: Boolean = false,
    val steps: List<JourneyStepResponse> = emptyList(),
)

/** A step of the user's plan (its id is the step's connection to the plan), with the content it opens. */
@Serializable
data class JourneyStepResponse(
    val id: Long,
    val title: String = "",
    val description: String? = null,
    val completed: Boolean = false,
    val action: MenuActionResponse? = null,
)

@Serializable
data class MenuActionResponse(
    val actionType: ActionType? = null,
    val actionArguments: List<MenuActionArgumentResponse> = emptyList(),
)

@Serializable
data class MenuActionArgumentResponse(val type: ActionArgType? = null, val value: String? = null)
