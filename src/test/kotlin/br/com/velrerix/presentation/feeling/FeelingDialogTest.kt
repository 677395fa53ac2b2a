/*
 * Opens the feeling check-in dialog through FeelingDialogManager on a bare FragmentActivity and
 * checks what it records in the backend's feeling_record rows, the answered counter, the catalogue
 * kept on the device, and the header button's canAnswerNow. sent turns true only when the
 * manager's callback runs, which the first test waits on after sending a testimony.
 */
package br.com.velrerix.presentation.feeling

import androidx.fragment.app.FragmentActivity
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.shared.feature.feeling.data.local.FeelingLocalStorage
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetFeelingsUseCase
import br.com.velrerix.shared.feature.feeling.presentation.FeelingButtonViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import viewstate.ViewState

/** The feeling check-in dialog, opened as home opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeelingDialogTest : ComposeScreenTest() {
    private var sent = false

    /**
     * Builds a new host activity on each call, so each dialog starts from scratch.
     */
    private fun open(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
        FeelingDialogManager(it.supportFragmentManager) { sent = true }.open()
    }

    @Test
    fun aFeelingPickedIsRecordedAndTheTestimonyAddedGoesWithIt() {
        // Raises the answered counter to 4 before opening, so its reset to 0 below shows the pick
        // was counted.
        repeat(4) { GetLastFeelingAnsweredCounter().increment() }
        val home = open()
        home.await { shows("Como você está se sentindo hoje?") && shows("Grato") && shows("Triste") }

        home.tap("Alegre")
        home.await { shows("Obrigado por compartilhar!") }
        val record = backendRule.backend.items("feeling_record").last()
        assertEquals("Alegre", record["feeling"]!!.jsonObject["name"]!!.jsonPrimitive.content)
        assertEquals(0, GetLastFeelingAnsweredCounter()())

        // The testimony is typed into the field labelled Testemunho.
        home.type("Deus me deu um novo emprego.", within = "Testemunho")
        home.tap("Enviar")
        home.await { sent }
        val completed = backendRule.backend.items("feeling_record").last()
        assertEquals("Deus me deu um novo emprego.", completed["testimony"]!!.jsonPrimitive.content)
        // The record sent carries the testimony and no prayer request key.
        assertFalse("prayer_request" in completed)
    }

    @Test
    fun theCatalogueKeptOnTheDeviceServesWhenTheServerIsDownAndWithoutItTheDialogSaysSo() {
        // Loads the catalogue once while the server is up, so the device keeps a copy.
        runBlocking { GetFeelingsUseCase()().first { it is ViewState.Success } }
        backendRule.backend.stop()
        open().await { shows("Ansioso") && shows("Alegre") }

        // With the device copy cleared and the server down, the dialog has nothing to show and
        // says so.
        FeelingLocalStorage().clear()
        open().await { shows("Não foi possível carregar os sentimentos.") }
    }

    @Test
    fun theHeaderButtonCanAnswerUntilAFeelingIsSentWithinTheInterventionFrequency() {
        // The same button ViewModel instance that Koin hands out.
        val button = GlobalContext.get().get<FeelingButtonViewModel>()
        settleUi { button.state.value is ViewState.Success }
        assertTrue((button.state.value as ViewState.Success).data.canAnswerNow)

        open().apply { await { shows("Triste") }; tap("Triste"); await { shows("Obrigado por compartilhar!") } }
        // refresh makes the button read the new answer, after which it can no longer answer and
        // shows Triste as the last feeling.
        button.refresh()
        settleUi { (button.state.value as? ViewState.Success)?.data?.canAnswerNow == false }
        assertEquals("Triste", (button.state.value as ViewState.Success).data.lastFeeling?.name)
    }
}
