/*
 * Converts the journey API's responses into app models by copying fields by position. A trail's
 * detail is mapped in nested order: each stage, each of its steps, and each step's action.
 */
package mapper

import app.action.MenuAction
import app.action.MenuActionArgument
import br.com.velrerix.data.network.model.journey.AvailableJourneyTrailResponse
import br.com.velrerix.data.network.model.journey.JourneyTrailDetailResponse
import br.com.velrerix.data.network.model.journey.MenuActionResponse
import br.com.velrerix.data.network.model.journey.MyJourneyTrailResponse
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import model.JourneyTrail
import model.MyJourneyTrail
import model.JourneyStep
import model.JourneyTrailDetail
import model.JourneyTrailStage

/** The journey API's answers as the app's models. */
object JourneyMapper {
    fun toJourneyTrail(response: MyJourneyTrailResponse) = with(response) {
        // The inner with(trail) shadows the response, so id, isEnabled and image there are the
        // trail's own, while the first three arguments are the user's plan's.
        MyJourneyTrail(progress, id, createdAt, with(trail) { JourneyTrail(id, name, isEnabled, image, description) })
    }

    fun toAvailableJourneyTrail(response: AvailableJourneyTrailResponse) = with(response) {
        AvailableJourneyTrail(id, name, code, description, stagesCount, image)
    }

    /**
     * Positional arguments must keep the order of the model constructors; a swapped pair of fields
     * of the same type still compiles.
     */
    fun toJourneyTrailDetail(response: JourneyTrailDetailResponse) = with(response) {
        // A step whose action is null or has no action type gets a null type and opens nothing;
        // arguments without a type are dropped from the action.
        JourneyTrailDetail(
            id, title, topic, isEnabled, isSequential, progress,
            stages.map { stage ->
                JourneyTrailStage(
                    stage.id, stage.title, stage.responsible, stage.abandonmentDays, stage.completed,
                    stage.steps.map { JourneyStep(it.id, it.title, it.description, it.completed, it.action?.toMenuAction()) },
                )
            },
        )
    }

    /** An action of a type this app does not know is left out. */
    private fun MenuActionResponse.toMenuAction() = actionType?.let { type ->
        MenuAction(type, actionArguments.mapNotNull { argument -> argument.type?.let { MenuActionArgument(it, argument.value) } })
    }
}
