package model

import app.action.MenuAction

/** A plan in full: title, topic, whether it is open and sequential, progress (0 to 100) and stages. */
data class JourneyTrailDetail(
    val id: Long,
    val title: String,
    val topic: String,
    val isEnabled: Boolean,
    val isSequential: Boolean,
    val progress: Double?,
    val stages: List<JourneyTrailStage>,
)

data class JourneyTrailStage(
    val id: Long,
    val title: String,
    val responsible: String?,
    val abandonmentDays: Int?,
    val completed: Boolean,
    val steps: List<JourneyStep>,
)

/** A step of the plan; [type] is the content that it opens, if any. */
data class JourneyStep(
    val id: Long,
    val title: String,
    val description: String?,
    val isCompleted: Boolean,
    val type: MenuAction? = null,
)
