/*
 * Drives KidsHomeActivity under Robolectric on a 411 by 1600 dp screen and checks each flow both
 * on screen and in the backend's kids_child, kids_check_in and kids_reservation collections. Some
 * tests seed check-ins with backend.save before open() builds the activity. open() then waits
 * until "Lucas Souza" is listed. Steps use shared helpers such as tap, typeInto and shows, plus
 * local ones that move a paused Compose clock 16 ms per pass. Touch events are dispatched only for
 * drop-downs, and scanner results are fed back through the activity's shadow. The controller, when
 * one was built, is destroyed after each test.
 */
package br.com.velrerix.presentation.kids

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.VelreRixApp
import br.com.velrerix.nodes
import br.com.velrerix.says
import br.com.velrerix.settle
import br.com.velrerix.shows
import br.com.velrerix.tap
import br.com.velrerix.typeInto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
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
import org.robolectric.annotation.Config

/** The kids area as its activity starts it, against the stand-in: one test per job. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class KidsAreaTest {
    @get:Rule
    val backendRule = BackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nullable, so close() skips destroy when a test failed before open ran.
     */
    private var controller: ActivityController<KidsHomeActivity>? = null

    @Before
    fun stopTheClock() {
        // With auto-advance off, Compose time moves only through settleUi's 16 ms steps.
        compose.mainClock.autoAdvance = false
    }

    @After
    fun close() {
        controller?.destroy()
    }

    /**
     * Each pass advances one 16 ms frame and then checks the condition.
     */
    private fun settleUi(done: () -> Boolean) = settle {
        compose.mainClock.advanceTimeBy(16)
        done()
    }

    private val backend get() = backendRule.backend

    private fun open(): Activity {
        controller = Robolectric.buildActivity(KidsHomeActivity::class.java).setup()
        // Home counts as loaded once "Lucas Souza", one of the two kids in kids_child, is shown.
        return controller!!.get().also { home -> settleUi { home.shows("Lucas Souza") } }
    }

    private fun Activity.await(text: String) = settleUi { shows(text) }

    /** Lets a few frames pass, so that what a tap changed is drawn. */
    private fun frames() = repeat(10) { settleUi { true } }

    /**
     * Waits for text, taps it, then waits for the next screen's text; a wait that never succeeds
     * fails the test.
     */
    private fun Activity.go(text: String, then: String) {
        await(text)
        tap(text)
        await(then)
    }

    /** Taps the last node that says [text]: the one of the dialog over the screen. */
    private fun Activity.tapLast(text: String) = nodes().last { it.says(text) }
        .let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /** Sets the [index]th toggleable (checkbox) the screen shows. */
    private fun Activity.toggle(index: Int) {
        // Only nodes with both a toggle state and a click action count, taken in tree order, so
        // index 0 is the topmost checkbox.
        val boxes = nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && SemanticsActions.OnClick in it.config }
        boxes[index].config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Returns the value as a string, or null when the key is absent. A JSON null is itself a
     * primitive whose content is "null", not Kotlin null.
     */
    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

    /** Types [text] into the field labelled [label] one key at a time, each key drawn. */
    private fun Activity.typeKeys(label: String, text: String) = text.indices.forEach { typeInto(label, text.take(it + 1)); frames() }

    /** Opens the drop-down labelled [label] with a touch (it opens on a press) and picks [option] from its pop-up. */
    private fun Activity.pick(label: String, option: String) {
        // The label node's window bounds give the touch point; a down then an up event, with
        // frames after each, reach the decor view.
        val at = nodes().first { it.says(label) }.boundsInWindow.center
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Times and meta state are 0; only the action and coordinates vary.
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at.x, at.y, 0))
            frames()
        }
        await(option)
        tap(option)
        frames()
    }

    @Test
    fun kidsHomeListsTheKidsAndTheMenu() {
        val home = open()
        listOf("Marina Souza", "Reservar", "Nova criança", "Check-in", "Check-out").forEach { assertTrue(it, home.shows(it)) }
    }

    @Test
    fun kidDetailShowsBirthInfoRestrictionsAndTheMonthlyHistory() {
        // Today and the same day one month earlier.
        val (now, before) = LocalDate.now().let { it to it.minusMonths(1) }
        // Kid 1 gets a check-in today in class 2 and one last month in class 4; only this month's
        // entry should appear in the history.
        backend.save(
            "kids_check_in",
            listOf(Triple(1, now, 2), Triple(2, before, 4)).map { (id, day, classroom) ->
                JsonObject(
                    mapOf(
                        "id" to JsonPrimitive(id), "child" to JsonPrimitive(1), "classroom" to JsonPrimitive(classroom), "date" to JsonPrimitive("$day"),
                        "check_in" to JsonPrimitive("${day}T09:05:00"), "check_out" to JsonPrimitive("${day}T10:35:00"),
                    ),
                )
            },
        )
        val home = open()
        home.go("Lucas Souza", "Nascimento: 10/03/2021")
        home.await("Histórico do mês")
        listOf("Nascimento: 10/03/2021", "Sexo: Masculino", "Restrição alimentar: Sem lactose", "TURMA 3 A 5", "Entrada 09:05", "Saída 10:35")
            .forEach { assertTrue(it, home.shows(it)) }
        assertFalse("last month's class", home.shows("CULTO KIDS"))
    }

    @Test
    fun aNewKidWithAnEmptyNameIsRefused() {
        val home = open()
        home.go("Nova criança", "Dados da criança")
        home.tap("Continuar")
        home.await("Informe o nome da criança.")
        // Tapping Continuar with nothing filled in shows both errors at once.
        assertTrue(home.shows("Data de nascimento inválida."))
        // Still only the two kids already present; nothing was saved.
        assertEquals(2, backend.items("kids_child").size)
    }

    @Test
    fun aNewKidTypedKeyByKeyIsListedBackHome() {
        val home = open()
        home.go("Nova criança", "Dados da criança")
        home.typeInto("Nome completo", "Bia Souza")
        // Sets each prefix in turn ("0", "05", up to "05052019"), with frames after each key.
        home.typeKeys("dd/mm/aaaa", "05052019")
        home.pick("Selecione", "Feminino")
        home.pick("Parentesco", "Mãe")
        // Each tap of Continuar is followed by frames so that the next step is drawn before the
        // following tap.
        repeat(2) { home.tap("Continuar"); frames() }
        home.go("Aceitar", "Criança cadastrada")
        home.tapLast("Voltar")
        home.await("Bia Souza")
    }

    @Test
    fun aGuardianTypedKeyByKeyIsAdded() {
        val home = open()
        home.go("Lucas Souza", "Responsáveis")
        // go only waited for "Responsáveis"; this tap opens the guardians list.
        home.tap("Responsáveis")
        home.await("Pedro Souza")
        frames() // the rows drawn first don't hold the kid yet
        home.go("Pedro Souza", "Editar responsável")
        assertFalse(home.shows("Novo responsável"))
        (home as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back closes the edit screen, and the wait lasts until its title is gone.
        settleUi { !home.shows("Editar responsável") }
        home.go("Adicionar responsável", "Novo responsável")
        home.typeInto("Nome completo", "Rita Souza")
        home.pick("Parentesco", "Avô/Avó")
        home.typeKeys("CPF", "52998224725")
        home.typeInto("E-mail", "rita@exemplo.com.br")
        home.typeKeys("Celular", "11912345678")
        home.tap("Salvar")
        // The cellphone must be saved with +55 in front: 11912345678 becomes +5511912345678 among
        // the first kid's relatives.
        settleUi { backend.items("kids_child").first()["relatives"]!!.jsonArray.any { it.jsonObject.text("cellphone") == "+5511912345678" } }
    }

    @Test
    fun guardiansAreListedAndOneUnlinked() {
        val home = open()
        home.go("Lucas Souza", "Responsáveis")
        home.tap("Responsáveis")
        home.await("Pedro Souza")
        assertTrue(home.shows("Ana Souza"))
        home.tap("Desvincular")
        home.await("Desvincular este responsável da criança?")
        // The dialog's button is the last "Desvincular" node; the first kid's relatives go from
        // two to one.
        home.tapLast("Desvincular")
        settleUi { backend.items("kids_child").first()["relatives"]!!.jsonArray.size == 1 }
        assertTrue(home.shows("Adicionar responsável"))
    }

    @Test
    fun checkInGivesTheFamilyQrCode() {
        val home = open()
        home.go("Check-in", "Turma 3 a 5 (09:00)")
        home.tap("Turma 3 a 5 (09:00)")
        frames()
        home.tap("Gerar QR code")
        home.await("QR code validado")
        // The newest check-in holds today's date in ISO form, while the screen shows it as
        // dd/MM/yyyy.
        val checkIn = backend.items("kids_check_in").last()
        assertEquals(LocalDate.now().toString(), checkIn.text("date"))
        assertTrue(home.shows(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))))
        assertTrue(home.shows("Lucas Souza"))
        home.go("QR code validado", "Check-in realizado")
    }

    @Test
    fun aScannedPrinterCodePrintsTheCheckIn() {
        // Camera permission is granted up front, before the scanner button is tapped.
        shadowOf(ApplicationProvider.getApplicationContext<VelreRixApp>()).grantPermissions(Manifest.permission.CAMERA)
        val home = open()
        home.go("Check-in", "Turma 6 a 10 (09:00)")
        home.tap("Turma 6 a 10 (09:00)")
        frames()
        home.go("Check-in na impressora", "Ler QR code")
        // A cancelled scan brings back no code: the next tap opens the scanner again.
        listOf(Activity.RESULT_CANCELED to Intent(), Activity.RESULT_OK to Intent().putExtra("SCAN_RESULT", "PRN-RECEPCAO")).forEach { (code, result) ->
            var scan: Intent? = null
            home.tap("Ler QR code")
            // While waiting, it records the intent of the activity started for result.
            settleUi { shadowOf(home).nextStartedActivityForResult?.also { scan = it.intent } != null }
            // Only the class's simple name is compared.
            assertEquals("QRCodeReaderActivity", scan!!.component!!.shortClassName.substringAfterLast('.'))
            // The scan's result code and data are delivered back to the activity for that intent.
            shadowOf(home).receiveResult(scan, code, result)
            frames()
        }
        home.await("Check-in realizado")
        val checkIn = backend.items("kids_check_in").last()
        // The saved check-in holds the scanned printer code and classroom 3.
        assertEquals(listOf("PRN-RECEPCAO", "3"), listOf(checkIn.text("printer"), checkIn.text("classroom")))
    }

    @Test
    fun twoKidsAreCheckedOut() {
        val today = LocalDate.now().toString()
        // Two open check-ins, with ids 11 and 12, for kids 1 and 2 in class 4 today; check_out is
        // JSON null until checked out.
        backend.save(
            "kids_check_in",
            listOf(1, 2).map { kid ->
                JsonObject(
                    mapOf(
                        "id" to JsonPrimitive(10 + kid), "child" to JsonPrimitive(kid), "classroom" to JsonPrimitive(4), "date" to JsonPrimitive(today),
                        "check_in" to JsonPrimitive("${today}T18:00:00"), "check_out" to JsonNull,
                    ),
                )
            },
        )
        val home = open()
        home.go("Check-out", "Culto Kids | 18:00 - 19:30")
        home.toggle(0)
        home.toggle(1)
        frames()
        home.go("Confirmar check-out", "Check-out realizado")
        // Both checks are needed because text("check_out") returns "null", not Kotlin null, for a
        // JSON null.
        assertTrue(backend.items("kids_check_in").all { it.text("check_out") != null && it["check_out"] !is JsonNull })
    }

    @Test
    fun aReservationIsCancelled() {
        val home = open()
        home.go("Reservar", "Turma 6 a 10 | 09:00 - 10:30")
        home.tap("Cancelar")
        frames()
        home.go("Sim", "Nenhuma reserva.")
        // Cancelling the only reservation leaves kids_reservation empty.
        assertTrue(backend.items("kids_reservation").isEmpty())

        assertTrue(home.shows("Nova reserva"))
    }
}
