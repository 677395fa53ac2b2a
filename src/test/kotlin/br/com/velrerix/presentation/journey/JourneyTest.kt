/*
 * Drives JourneyActivity under Robolectric and checks both its Compose screens and the records
 * that BackendRule's backend holds afterwards. Each test launches the activity from the intent
 * that JourneyActivity.start fires from a throwaway caller, so routes travel the way the app sends
 * them. The test then reads the flattened semantics nodes, taps the clickable ancestors of texts,
 * and moves a paused Compose clock 16 ms at a time until the expected texts show and the left
 * screen's texts are gone. Saved changes are checked by reading collections such as
 * journey_my_trail and journey_step_connection. Every test ends with finish(), which tears the
 * activity down.
 */
package br.com.velrerix.presentation.journey

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.nodes
import br.com.velrerix.settle
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The journeys as JourneyActivity starts them, against the stand-in (the user's plan 1: "Curso de
 * louvor", 1 of 3 steps done; trails to start: Integração, Discipulado, Liderança de células).
 * Compose is read from the semantics trees of the activity and of its dialog.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyTest {
    /**
     * Its backend is both seeded and read by collection name, through save and items.
     */
    @get:Rule
    val backendRule = BackendRule()

    /**
     * An empty compose rule launches no activity itself; it is used here only for the main clock
     * of the content that the activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Assigned only by start(), so a test must call start before journey, nodes or finish touch
     * it.
     */
    private lateinit var controller: ActivityController<JourneyActivity>
    /**
     * A getter, so every read returns the controller's current activity.
     */
    private val journey get() = controller.get()

    @Before
    fun stopTheClock() {
        // With auto-advance off, animations and delayed work move only when a helper calls
        // advanceTimeBy, so frame counts in the tests stay repeatable.
        compose.mainClock.autoAdvance = false
    }

    /** Starts the journeys as the app does, at [route] when given. */
    private fun start(route: String = "") {
        // A plain activity is set up only to act as the caller; its shadow records the intent that
        // JourneyActivity.start fires.
        val opener = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        JourneyActivity.start(opener, route)
        // The recorded intent, carrying whatever start packed for the route, builds the real
        // activity, and setup runs it through create, start and resume.
        controller = Robolectric.buildActivity(JourneyActivity::class.java, shadowOf(opener).nextStartedActivity).setup()
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun items(resource: String) = backendRule.backend.items(resource)

    private fun nodes(): List<SemanticsNode> = journey.nodes()

    /**
     * Matches are exact: a node counts if one of its Text pieces, its content descriptions or its
     * editable text equals text. So "33%" does not match a node that says only "33% concluído".
     */
    private fun SemanticsNode.says(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
            config.getOrNull(SemanticsProperties.EditableText)?.text == text

    /**
     * True only if every text is found, each possibly on a different node; with no texts it is
     * true.
     */
    private fun shows(vararg texts: String) = nodes().let { all -> texts.all { text -> all.any { it.says(text) } } }

    /** Settles until the screen shows each of [texts] and none of [gone] (the screen it left). */
    private fun await(vararg texts: String, gone: List<String> = emptyList()) = try {
        // The block passed to settle advances one 16 ms frame and then tests the condition, so the
        // clock only moves while waiting.
        settle {
            compose.mainClock.advanceTimeBy(16)
            shows(*texts) && nodes().none { node -> gone.any { node.says(it) } }
        }
    } catch (e: AssertionError) {
        // Rethrows with every Text the screen holds at that moment, so a failed wait shows what
        // was there instead.
        throw AssertionError("${e.message}; shown: ${nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten()}")
    }

    /**
     * Same frame step as await, for conditions that are not shown text, such as a toast count or a
     * field appearing.
     */
    private fun settleUntil(done: () -> Boolean) = settle {
        compose.mainClock.advanceTimeBy(16)
        done()
    }

    /**
     * Invokes the OnClick action directly, with no touch events; it throws if the node has no
     * OnClick or the action is null.
     */
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    /** Taps the nearest clickable ancestor of the [index]th node that says [text] (the last by default). */
    private fun tap(text: String, index: Int = -1) = nodes().filter { it.says(text) }
        .let { if (index < 0) it.last() else it[index] }
        .let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.click() }

    /** The box of the step titled [step] (it comes just before its title). */
    private fun boxOf(step: String) = nodes().let { all -> all.take(all.indexOfFirst { it.says(step) }).last { SemanticsProperties.ToggleableState in it.config } }

    /**
     * boxOf takes the nodes before the first match of the step title and keeps the last one that
     * carries ToggleableState. Clicking that box toggles the step.
     */
    private fun tick(step: String) = boxOf(step).click()

    /** Taps the arrow of the step titled [step] (the first clickable after its title). */
    private fun openContent(step: String) = nodes().let { all -> all.drop(all.indexOfFirst { it.says(step) }).first { SemanticsActions.OnClick in it.config } }.click()

    /** Lets [count] frames pass. */
    private fun frames(count: Int) = repeat(count) {
        // Each frame advances the Compose clock 16 ms and then runs pending main-looper tasks,
        // without waiting for any condition.
        compose.mainClock.advanceTimeBy(16)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * SetText replaces the whole content of the first editable node, so typing "disc" and then
     * "jejum" leaves "jejum", not both.
     */
    private fun type(text: String) {
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Pause, stop and destroy, in that order, so the activity does not outlive the test.
     */
    private fun finish() = controller.pause().stop().destroy()

    @Test
    fun homeShowsMyTrailsAndTheTrailsToStart() {
        start()
        await("Minhas trilhas", "Curso de louvor", "33% concluído", "Trilhas disponíveis", "Integração", "Discipulado", "2 ETAPAS")
        // The started plan's title must show exactly once on home, not also among the trails to
        // start.
        assertEquals(1, nodes().count { it.says("Curso de louvor") })
        finish()
    }

    @Test
    fun myTrailsListsEveryPlanAndOpensOne() {
        start()
        await("Curso de louvor")
        // Index 0 is the first "Ver todas", which leads to my trails; the default last one leads
        // to the available trails, as used further down.
        tap("Ver todas", index = 0)
        await("Minhas trilhas", "Curso de louvor", gone = listOf("Trilhas disponíveis"))
        tap("Curso de louvor")
        await("Adoração", "Fundamentos", "Prática", gone = listOf("Minhas trilhas"))
        finish()
    }

    @Test
    fun availableTrailsListEveryTrailToStart() {
        start()
        await("Liderança de células")
        tap("Ver todas")
        await("Trilhas disponíveis", "Integração", "Discipulado", "Liderança de células", gone = listOf("Minhas trilhas"))
        finish()
    }

    @Test
    fun anAvailableTrailStartedOpensItsPlan() {
        start()
        await("Integração")
        tap("Integração")
        await("Primeiros passos na igreja", "2 ETAPAS", "Conheça a igreja, a sua visão e os seus ministérios.", gone = listOf("Minhas trilhas"))
        tap("Começar plano")
        await("Primeiros passos", "Boas-vindas", "Batismo", "0%", gone = listOf("Começar plano"))
        // The new plan is the last record of journey_my_trail. It points to trail 1 and gets one
        // step connection for each of that trail's three steps.
        val plan = items("journey_my_trail").last()
        assertEquals(1L, plan["trail"]!!.jsonPrimitive.long)
        assertEquals(3, items("journey_step_connection").count { it["plan"] == plan["id"] })

        // Back goes to my trails, which now holds the new plan.
        journey.onBackPressedDispatcher.onBackPressed()
        await("Minhas trilhas", "Integração", "Curso de louvor", gone = listOf("Boas-vindas"))
        finish()
    }

    @Test
    fun aTickedStepIsSavedAndItsProgressReadBack() {
        start()
        await("Curso de louvor")
        tap("Curso de louvor")
        // At 1 of 3 steps the plan shows 33%; ticking one more gives 2 of 3, shown as 66%, cut
        // down rather than rounded up.
        await("Fundamentos", "33%", gone = listOf("Minhas trilhas"))
        tap("Fundamentos")
        await("Participe de um ensaio")
        tick("Participe de um ensaio")
        await("66%")
        // Connection 2 is the one for the ticked step, and its completed flag must now be saved as
        // true.
        assertTrue(items("journey_step_connection").single { it["id"]!!.jsonPrimitive.long == 2L }["completed"]!!.jsonPrimitive.boolean)

        journey.onBackPressedDispatcher.onBackPressed()
        // My trails picks up the new progress, and reopening the plan reads 66% back.
        await("Minhas trilhas", "66% concluído", gone = listOf("Fundamentos"))
        tap("Curso de louvor")
        await("Fundamentos", "66%", gone = listOf("Minhas trilhas"))
        finish()
    }

    @Test
    fun aStepOpensItsContent() {
        start()
        await("Integração")
        tap("Integração")
        await("Começar plano", gone = listOf("Minhas trilhas"))
        tap("Começar plano")
        await("Boas-vindas", gone = listOf("Começar plano"))
        tap("Boas-vindas")
        await("Assista ao vídeo de boas-vindas")
        openContent("Assista ao vídeo de boas-vindas")
        // The content is started for result as an ACTION_VIEW intent carrying the step's address.
        val opened = shadowOf(journey).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, opened.intent.action)
        assertEquals("https://velrerix.com.br/boas-vindas", opened.intent.dataString)
        // A site's step counts as done once opened.
        await("33%")
        // Connection for step 101 is now complete, so 1 of 3 steps gives 33%.
        assertTrue(items("journey_step_connection").single { it["step"]!!.jsonPrimitive.long == 101L }["completed"]!!.jsonPrimitive.boolean)
        finish()
    }

    @Test
    fun anAbandonedTrailLeavesMyTrails() {
        start()
        await("Curso de louvor")
        tap("Curso de louvor")
        await("Abandonar trilha", gone = listOf("Minhas trilhas"))
        tap("Abandonar trilha")
        await("Sim")
        tap("Sim")
        // With its only plan abandoned, my trails is empty and "Curso de louvor" is offered again
        // among trails to start.
        await("Você ainda não começou nenhuma trilha.", "Curso de louvor", gone = listOf("Abandonar trilha"))
        // The record stays in journey_my_trail with abandoned set to true; it is not removed.
        assertTrue(items("journey_my_trail").single()["abandoned"]!!.jsonPrimitive.boolean)
        finish()
    }

    @Test
    fun searchFindsTrailsByNameOrTellsThereIsNone() {
        start()
        await("Liderança de células")
        tap("Ver todas")
        await("Buscar trilhas", gone = listOf("Minhas trilhas"))
        tap("Buscar trilhas")
        // Waits until a text field exists and the full list's "Liderança de células" is gone, so
        // typing goes to the search screen.
        settleUntil { nodes().any { SemanticsActions.SetText in it.config } && !shows("Liderança de células") }
        type("disc")
        await("Discipulado")
        // "disc" keeps only Discipulado; Integração is filtered out.
        assertFalse(shows("Integração"))
        type("jejum")
        await("Nenhuma trilha encontrada.", gone = listOf("Discipulado"))
        finish()
    }

    @Test
    fun aDeepLinkOpensThePlan() {
        // The route's last segment, 1, is the id of the plan to open.
        start("my_journey_detail/1")
        await("Curso de louvor", "Fundamentos", "Prática", "33%")
        finish()
    }

    /** Adds the user's plan 2 of "Integração" (sequential: Boas-vindas, then Batismo), nothing done. */
    private fun seedIntegrationPlan() {
        // Parses one JSON object literal into a record.
        fun json(text: String) = Json.parseToJsonElement(text).jsonObject
        // The new records are appended to what items returns, and the whole list is saved back.
        backendRule.backend.save("journey_my_trail", items("journey_my_trail") + json("""{"id": 2, "trail": 1, "created_at": "2026-12-01"}"""))
        backendRule.backend.save(
            "journey_step_connection",
            items("journey_step_connection") + listOf(101, 102, 103).mapIndexed { i, step ->
                json("""{"id": ${4 + i}, "plan": 2, "step": $step, "completed": false}""")
            },
        )
    }

    @Test
    fun sequentialStagesOpenInTurnAndAStepsContentResultTicksIt() {
        seedIntegrationPlan()
        start("my_journey_detail/2")
        await("Boas-vindas", "Batismo", "0%", "Abandonar trilha")
        tap("Batismo")
        await("Faça check-in no culto de batismo")
        // While the Boas-vindas stage is unfinished, the box of the Batismo stage's step is
        // disabled.
        assertTrue(SemanticsProperties.Disabled in boxOf("Faça check-in no culto de batismo").config)

        tap("Boas-vindas")
        await("Preencha a sua ficha de membro")
        tick("Preencha a sua ficha de membro")
        await("33%")
        // Two of the three steps are now done, so the plan shows 66%.
        tick("Assista ao vídeo de boas-vindas")
        await("66%")
        // Tapping the open stage folds it, so Boas-vindas' steps leave before Batismo is opened
        // again, this time with its box enabled.
        tap("Boas-vindas")
        await("Batismo", gone = listOf("Preencha a sua ficha de membro"))
        tap("Batismo")
        await("Faça check-in no culto de batismo")
        assertFalse(SemanticsProperties.Disabled in boxOf("Faça check-in no culto de batismo").config)

        // The event's screen reports the step done: only the screen changes, and at 100% the
        // trail can no longer be abandoned.
        openContent("Faça check-in no culto de batismo")
        // Several activities may have been started; the sequence pops them until it reaches the
        // one for EventDetailActivity.
        val opened = generateSequence { shadowOf(journey).nextStartedActivityForResult }.first { it.intent.component?.className == EventDetailActivity::class.java.name }
        assertEquals(7, opened.intent.getIntExtra(EventDetailActivity.EXTRA_EVENT_ID, 0))
        frames(3)
        // The result comes back OK with the step_result extra set to true, delivered to the
        // activity for the intent it started.
        shadowOf(journey).receiveResult(opened.intent, Activity.RESULT_OK, Intent().putExtra("br.com.velrerix.domain.model.journey.step_result", true))
        await("100%", gone = listOf("Abandonar trilha"))
        // Connection 6, for step 103, stays incomplete in the backend even though the screen
        // reaches 100%.
        assertFalse(items("journey_step_connection").single { it["id"]!!.jsonPrimitive.long == 6L }["completed"]!!.jsonPrimitive.boolean)
        finish()
    }

    @Test
    fun aFailedTickIsToldOnceAndChangesNothing() {
        start("my_journey_detail/1")
        await("Fundamentos", "33%")
        // Dropping connection 2 after the plan has loaded leaves the coming tick with no record to
        // update; the test expects the error toast.
        backendRule.backend.save("journey_step_connection", items("journey_step_connection").filterNot { it["id"]!!.jsonPrimitive.long == 2L })
        tap("Fundamentos")
        await("Participe de um ensaio")
        tick("Participe de um ensaio")
        settleUntil { ShadowToast.shownToastCount() > 0 }
        // The toast's text must equal the string resource error_toggle_checked.
        assertEquals(app.getString(R.string.error_toggle_checked), (ShadowToast.getLatestToast().view as android.widget.TextView).text.toString())

        // The screen changes for another reason (a step's content opened): no second toast.
        tap("Fundamentos")
        await("Prática", gone = listOf("Participe de um ensaio"))
        tap("Prática")
        await("Cante no culto da virada")
        openContent("Cante no culto da virada")
        frames(10)
        // Ten frames after opening the content, still exactly one toast has been shown and
        // progress is still 33%.
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(shows("33%"))
        finish()
    }

    @Test
    fun aDeepLinkWithoutANumberOpensAnEmptyPlan() {
        // The last segment is not a number; after 30 frames the activity must still be open and
        // show none of plan 1's stages.
        start("my_journey_detail/trilha")
        frames(30)
        assertFalse(journey.isFinishing)
        assertFalse(shows("Fundamentos"))
        finish()
    }
}
