/*
 * Runs the cells area under Robolectric, against the local backend from BackendRule, and moves the
 * compose clock by hand. Every screen is opened through launch, which records its controller so
 * closeScreens can pause, stop and destroy them all, newest first, after each test. settleUi
 * advances the frame clock by 16 ms on every check, so animations and effects move forward while a
 * condition is awaited. dashboard, follow and the stored helpers wrap the common steps: opening
 * CellActivity and waiting for it to stay stable, tapping through to the next activity, and
 * reading what the backend saved. Tests can therefore check both the screen and the stored
 * records.
 */
package br.com.velrerix.presentation.cell

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.VelreRixApp
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import br.com.velrerix.count
import br.com.velrerix.settle
import br.com.velrerix.shows
import br.com.velrerix.tap
import br.com.velrerix.typeInto
import cell.navigation.CellRoutes
import cellcontact.CellContact
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import viewstate.ViewState

/** The cells area as CellActivity starts it: the dashboard, indications, meeting reports and material, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class CellAreaTest {
    @get:Rule
    val backendRule = BackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun stopTheClock() {
        // With auto-advance off, frames only move when settleUi advances the clock, so every wait
        // steps through frames the same way.
        compose.mainClock.autoAdvance = false
    }

    @After
    fun closeScreens() = controllers.reversed().forEach { it.pause().stop().destroy() }

    private fun settleUi(timeoutMillis: Long = 10_000, done: () -> Boolean) = settle(timeoutMillis) {
        // 16 ms is about one frame at 60 Hz.
        compose.mainClock.advanceTimeBy(16)
        done()
    }

    /**
     * This is read on each use through a getter, typed as the app's own Application subclass.
     */
    private val app get() = ApplicationProvider.getApplicationContext<VelreRixApp>()

    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** The dashboard, once it shows the user's cells (and still does after the reload on resume). */
    private fun dashboard() = launch(CellActivity::class.java).also { cells ->
        var frames = 0
        // The first screen of the run waits on the JVM's warm-up.
        settleUi(30_000) { (if (cells.shows("2 indicações para a célula")) ++frames else 0.also { frames = 0 }) >= 10 }
    }

    /** Taps [text] on [from] and opens the activity that the tap starts. */
    private fun <T : Activity> follow(from: Activity, text: String, type: Class<T>): T {
        from.tap(text)
        var intent: Intent? = null
        // Reading nextStartedActivity removes it from the shadow, so the intent is kept the first
        // time it is non-null.
        settleUi { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        // This fails when the tap started a different activity than the one expected.
        assertEquals(type.name, intent!!.component!!.className)
        return launch(type, intent)
    }

    /**
     * Returns the records the backend holds for a resource, as JSON objects.
     */
    private fun stored(resource: String) = backendRule.backend.items(resource)

    /**
     * Returns null when the key is absent, and jsonPrimitive throws if the value is an object or
     * an array.
     */
    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

    /**
     * Takes the first stored indication whose id ends with n. For example, n = 1 would also match
     * an id of 11 if that record came first.
     */
    private fun indicationStatus(n: Int) = stored("cell_indication").first { it.text("id")!!.endsWith("$n") }.text("status")

    /**
     * Resolves T from the global Koin container.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun theDashboardShowsEachCellWithItsBadgesAndTheWeekBirthdays() {
        val cells = dashboard()
        assertTrue(cells.shows("Esperança") && cells.shows("Vida Nova"))
        assertTrue(cells.shows("2 relatórios pendentes") && cells.shows("Nenhum relatório pendente"))
        assertTrue(cells.shows("1 indicação para a célula"))
        assertTrue(cells.shows("Material de reunião disponível"))
        // A blank report file is no material.
        assertTrue(cells.shows("Nenhum material disponível"))
        assertTrue(cells.shows("Sem aniversariantes na semana"))
        // Tapping the birthday badge opens the week's list, showing a name and its day and month.
        cells.tap("2 aniversariantes na semana")
        settleUi { cells.shows("Joana Reis") && cells.shows("19/12") }
    }

    @Test
    fun aCellsIndicationIsStartedAndItsContactsIncludedOrClosed() {
        val cells = dashboard()
        cells.tap("2 indicações para a célula")
        settleUi { cells.shows("Rafael Costa") && cells.shows("Lucas Moura") }
        // An indication that only the all-cells list shows (see the last test) is absent from this
        // cell's list.
        assertFalse(cells.shows("Tiago Nunes"))

        cells.tap("Iniciar")
        // Starting moves indication 1 to the contact status on the backend. One Iniciar button is
        // left, for the other indication.
        settleUi { indicationStatus(1) == "contact" && cells.count("Iniciar") == 1 }

        // Including asks for confirmation first. Once confirmed, the indication becomes included,
        // its contact leaves the list and the other stays.
        cells.tap("Incluir na célula")
        settleUi { cells.shows("Confirmar") }
        cells.tap("Confirmar")
        settleUi { indicationStatus(1) == "included" && !cells.shows("Rafael Costa") && cells.shows("Lucas Moura") }
        assertEquals("Contato incluído na célula", ShadowToast.getTextOfLatestToast())

        // Closing the remaining contact marks indication 3 as closed, removes it from the list and
        // shows another contact.
        cells.tap("Encerrar contato")
        settleUi { cells.shows("Confirmar") }
        cells.tap("Confirmar")
        settleUi { indicationStatus(3) == "closed" && !cells.shows("Lucas Moura") && cells.shows("Marina Lopes") }
        assertEquals("Contato encerrado", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMeetingReportIsSentAndOneWithoutAttendanceOrDateIsRefused() {
        val report = follow(dashboard(), "Relatórios", ReportCellMeetingActivity::class.java)
        // The list shows the report already stored before a new one is filled in.
        settleUi { report.shows("12 presentes") }
        report.typeInto("Observações", "Estudo de Romanos 12")
        // Sent without attendance, the form is refused with a message.
        report.tap("Enviar relatório")
        settleUi { report.shows("Informe quantas pessoas estiveram presentes.") }
        report.typeInto("Presentes", "15")
        // A day that does not exist in its month is rejected as an invalid date.
        report.typeInto("Data (dd/mm/aaaa)", "31/02/2026")
        report.tap("Enviar relatório")
        settleUi { report.shows("Informe uma data válida (dd/mm/aaaa).") }
        // Neither refused attempt reached the backend, so only the one seeded report is stored.
        assertEquals(1, stored("cell_report").size)

        report.typeInto("Data (dd/mm/aaaa)", "09/12/2026")
        report.tap("Enviar relatório")
        settleUi { report.shows("Relatório enviado") && report.shows("15 presentes") }
        val sent = stored("cell_report").last()
        // The form's day/month/year date is sent in year-month-day form, along with attendance and
        // notes, for cell 1.
        assertEquals(listOf("1", "2026-12-09", "15", "Estudo de Romanos 12"), listOf("cell", "date", "attendance", "notes").map { sent.text(it) })
        // Sending lowers the cell's pending report count from the 2 shown on the dashboard to 1.
        assertEquals("1", stored("cell").first().text("pending_report_count"))
    }

    @Test
    fun aMaterialIsOpenedFromTheListAndByItsUri() {
        val list = follow(dashboard(), "Material de reunião", MaterialCellActivity::class.java)
        // The list shows each material's dates as a day/month/year range.
        settleUi { list.shows("O fruto do Espírito") && list.shows("De 21/12/2026 a 27/12/2026") }
        val detail = follow(list, "O fruto do Espírito", MaterialCellDetailActivity::class.java)
        settleUi { detail.shows("De 14/12/2026 a 20/12/2026") && detail.shows("Célula Esperança") }
        assertTrue(detail.shows("Estudo de Gálatas 5. Leia antes da reunião."))
        assertTrue(detail.shows("Responsável: Pr. Samuel") && detail.shows("Local: Casa do Pedro"))

        // Opened with no material passed and only its API path, the detail screen loads the
        // material by that path.
        val byUri = launch(
            MaterialCellDetailActivity::class.java,
            MaterialCellDetailActivity.intent(list, null, "api/v1/cell/material/2/", "Esperança"),
        )
        settleUi { byUri.shows("Natal em família") }
    }

    @Test
    fun aMaterialFetchThatFailsIsRetriedAndAPassedOneIsShownAsIs() {
        val uri = "api/v1/cell/material/3/"
        // Material 3 is not stored yet, so the first fetch fails and shows the retry text.
        val detail = launch(MaterialCellDetailActivity::class.java, MaterialCellDetailActivity.intent(app, null, uri, "Esperança"))
        val error = "Não foi possível carregar o material. Toque para tentar de novo."
        settleUi { detail.shows(error) }
        // The new record is appended to the stored materials. Int values stay JSON numbers and
        // every other value becomes a string.
        backendRule.backend.save(
            "cell_material",
            stored("cell_material") + JsonObject(
                mapOf("id" to 3, "cell" to 1, "name" to "Ceia", "start_date" to "2027-01-04", "end_date" to "2027-01-10")
                    .mapValues { (_, value) -> if (value is Int) JsonPrimitive(value) else JsonPrimitive(value.toString()) },
            ),
        )
        // Tapping the error retries the same path, which now succeeds. The stored year-month-day
        // dates are shown as a day/month/year range.
        detail.tap(error)
        settleUi { detail.shows("Ceia") && detail.shows("De 04/01/2027 a 10/01/2027") }

        // A material handed in directly is shown exactly as given, even though its path does not
        // exist on the backend.
        val passed = MaterialCellUI(7, "Passado", "De 01/01/2027 a 02/01/2027", null, null, null, "")
        val viewModel = MaterialCellDetailViewModel(passed, "api/v1/cell/material/404/", "Esperança", koin(), koin(), app)
        // No compose content is involved here, so plain settle is enough, without advancing the
        // clock.
        settle { viewModel.uiState.value != null }
        assertEquals(passed, viewModel.uiState.value!!.data)
    }

    @Test
    fun theIndicationRouteCarriesTheCellAndCellZeroListsThoseOfAllTheUsersCells() {
        // The indication route appends the cell id to its base, while the my-cell route has no
        // argument.
        assertEquals("cell_indication/5", CellRoutes.CellIndicationRoute.route(5L))
        assertEquals("my_cell", CellRoutes.MyCellRoute.route())
        // Cell id 0 lists the indications of every cell the user has.
        val all = CellIndicationViewModel(0L, koin(), koin(), koin(), koin(), koin())
        settle { all.indicationsFlow.value is ViewState.Success && all.contactsFlow.value is ViewState.Success }
        // Each indication is a CellContact, and the test reads their host names in order.
        val hosts = all.cellIndicationState.value.indications.map { (it as CellContact).host().hostName() }
        assertEquals(listOf("Rafael Costa", "Beatriz Alves", "Tiago Nunes"), hosts)
        // Two contacts come back across those cells.
        assertEquals(2, all.cellIndicationState.value.contacts.size)
    }
}
