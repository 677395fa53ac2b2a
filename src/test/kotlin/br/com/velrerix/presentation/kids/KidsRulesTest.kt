/*
 * Drives the kids view models under Robolectric against the backend held by the JUnit rule. Each
 * test resolves dependencies from the global Koin context, then feeds events or calls to a view
 * model. It waits with settle until asynchronous state meets a condition, then checks the view
 * model or the records the backend stored. The checkout and reservation view models fill their
 * state with no load call, so a test seeds its records before building the view model. Two tests
 * cover ordering: paging of check-outs, and a slow classroom answer that arrives after a later day
 * was picked.
 */
package br.com.velrerix.presentation.kids

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.VelreRixApp
import br.com.velrerix.domain.usecase.kids.GetKidsNotificationsUseCase
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.settle
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.usecase.kids.GetKidDetailUseCase
import br.com.velrerix.data.data_sources.kids.KidsRemoteDataSource
import br.com.velrerix.domain.usecase.kids.GetKidAvailableClassroomsUseCase
import kotlinx.coroutines.CompletableDeferred
import guardianform.GuardianFormEvent
import kidform.KidFormEvent
import kidsnew.KidTermEvent
import viewstate.ViewState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the kids jobs rest on: notifications, dates, paging and the form checks. */
@RunWith(RobolectricTestRunner::class)
class KidsRulesTest {
    /**
     * Exposed as a JUnit rule so it wraps each test; tests seed and read records by table name
     * through its backend.
     */
    @get:Rule
    val backendRule = BackendRule()

    /**
     * Fetched afresh on each use, typed as the app class that the view model constructors take.
     */
    private val app get() = ApplicationProvider.getApplicationContext<VelreRixApp>()

    /**
     * Resolves by the reified type, so when the call is a constructor argument, the expected
     * parameter type picks the dependency.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun kidsNotificationsComeFromTheStandIn() {
        // Blocks the test thread for the first value the use case's flow emits.
        val notifications = runBlocking { koin<GetKidsNotificationsUseCase>()(0, 15).first() }
        assertEquals(listOf("Buscar Lucas", "Check-out"), notifications.map { it.title })
    }

    @Test
    fun reservationDaysRunFromTodayToAWeekAhead() {
        val viewModel = CreateKidsReservationViewModel(app, koin(), koin())
        // The labels are built asynchronously, so reading them before this wait could see an empty
        // list.
        settle { viewModel.dateLabels.value.isNotEmpty() }
        val labels = viewModel.dateLabels.value
        val format = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // Today plus seven days ahead gives eight labels, at indices 0 to 7.
        assertEquals(8, labels.size)
        assertEquals("Hoje, ${LocalDate.now().format(format)}", labels[0])
        assertEquals("Amanhã, ${LocalDate.now().plusDays(1).format(format)}", labels[1])
        // Any DayOfWeek name such as MONDAY contains DAY, so this catches a weekday left as its
        // enum name; the label itself is the failure message.
        assertTrue(labels[7], labels[7].endsWith(LocalDate.now().plusDays(7).format(format)) && !labels[7].contains("DAY"))
    }

    @Test
    fun checkoutsArePagedFifteenAtATime() {
        val today = LocalDate.now().toString()
        // Seventeen open check-ins for today, each with check_out null. The child alternates as 1
        // + it % 2, so record 1 goes to child 2 and record 2 to child 1.
        backendRule.backend.save(
            "kids_check_in",
            (1..17).map {
                JsonObject(
                    mapOf(
                        "id" to JsonPrimitive(it), "child" to JsonPrimitive(1 + it % 2), "classroom" to JsonPrimitive(4),
                        "date" to JsonPrimitive(today), "check_in" to JsonPrimitive("${today}T18:00:00"), "check_out" to JsonNull,
                    ),
                )
            },
        )
        val viewModel = KidsCheckoutViewModel(koin(), koin())
        // The first page stops at 15 of the 17 and the flag must still say more exist; the second
        // load adds the last 2 and clears it.
        settle { viewModel.uiStateHolder.value.count == 15 }
        assertTrue(viewModel.hasMoreCheckouts)
        viewModel.loadMoreCheckouts()
        settle { viewModel.uiStateHolder.value.count == 17 }
        assertFalse(viewModel.hasMoreCheckouts)
    }

    @Test
    fun aNewKidAGuardianAndAReservationAreSaved() {
        val kid = KidsNewViewModel(app, koin())
        listOf(
            KidFormEvent.NameChanged("Bia Souza"), KidFormEvent.BirthdayChanged("05052019"),
            KidFormEvent.GenderChanged(Gender.FEMALE), KidFormEvent.KinshipChanged(Kinship.MOTHER),
        ).forEach(kid::onEvent)
        kid.onEvent(KidTermEvent.AcceptTerm)
        // Accepting the term is the step that leads to saving; the wait ends once saveState
        // reports success.
        settle { kid.saveState.value is ViewState.Success }
        val saved = backendRule.backend.items("kids_child").last()
        // A JsonPrimitive string prints with its quotes, and the typed digits 05052019 come back
        // as the ISO date 2019-05-05.
        assertEquals(listOf("\"Bia Souza\"", "\"2019-05-05\""), listOf(saved["full_name"].toString(), saved["birthday"].toString()))

        val form = KidsGuardiansFormViewModel(koin(), koin())
        val lucas = runBlocking { koin<GetKidDetailUseCase>()(1).first() }
        // The guardian form is loaded for the kid with id 1, with null as its first argument.
        form.loadGuardian(null, lucas)
        listOf(
            GuardianFormEvent.NameChanged("Rita Souza"), GuardianFormEvent.KinshipChanged(Kinship.GRANDPARENT), GuardianFormEvent.CpfChanged("52998224725"),
            GuardianFormEvent.EmailChanged("rita@exemplo.com.br"), GuardianFormEvent.PhoneChanged("11912345678"),
        ).forEach(form::onEvent)
        // The CPF digits are the same ones isCpf accepts in the last test.
        assertTrue(form.validateForm())
        form.onEvent(GuardianFormEvent.Save)
        // Each poll fetches the kid again; the phone typed as 11912345678 must be stored with the
        // +55 prefix.
        settle { runBlocking { koin<GetKidDetailUseCase>()(1).first() }.relatives!!.any { it.fullName == "Rita Souza" && it.cellphone == "+5511912345678" } }

        val reservation = CreateKidsReservationViewModel(app, koin(), koin())
        settle { reservation.dateLabels.value.isNotEmpty() }
        // selectDate takes the label text; index 1 is tomorrow.
        reservation.selectDate(reservation.dateLabels.value[1])
        settle { reservation.uiState.value.kids.isNotEmpty() }
        val first = reservation.uiState.value.kids.first()
        reservation.setKidSelected(first.id, true)
        reservation.setKidClassroom(first.id, first.availableClassrooms!!.first())
        reservation.saveReservation()
        settle { reservation.reservationState.value is ViewState.Success }
        // The stored date is compared without the quotes that JsonPrimitive adds.
        assertEquals(LocalDate.now().plusDays(1).toString(), backendRule.backend.items("kids_reservation").last()["date"].toString().trim('"'))
    }

    @Test
    fun aReservationTakesTheLastChosenDay() {
        // The second day's classrooms answer late, after a third day was chosen.
        val (second, third) = LocalDate.now().let { it.plusDays(2).toString() to it.plusDays(3).toString() }
        val real = koin<KidsRemoteDataSource>()
        val gate = CompletableDeferred<Unit>()
        var held = false
        // Delegates every call to the real data source except classroom lookups. For the query
        // equal to the day two ahead, it fetches the real answer, sets held, then suspends on the
        // gate until the test releases it.
        val late = object : KidsRemoteDataSource by real {
            override suspend fun getKidAvailableClassrooms(query: String?) =
                real.getKidAvailableClassrooms(query).also { if (query == second) { held = true; gate.await() } }
        }
        val reservation = CreateKidsReservationViewModel(app, GetKidAvailableClassroomsUseCase(late), koin())
        settle { reservation.dateLabels.value.isNotEmpty() }
        reservation.selectDate(reservation.dateLabels.value[1])
        settle { reservation.classroomsState.value is ViewState.Success }
        val first = reservation.uiState.value.kids.first()
        reservation.setKidSelected(first.id, true)
        reservation.setKidClassroom(first.id, first.availableClassrooms!!.first())
        reservation.selectDate(reservation.dateLabels.value[2])
        // Waiting for held proves the day-two request is suspended before day three is picked, so
        // its answer truly arrives last.
        settle { held }
        reservation.selectDate(reservation.dateLabels.value[3])
        settle { reservation.classroomsState.value is ViewState.Success }
        // Releasing the gate lets the stale day-two answer finish; idling the main looper then
        // runs whatever it posts before the checks.
        gate.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        // The late answer must not move the selection back from day three.
        assertEquals(third, reservation.uiState.value.selectedDate)
        // The classroom chosen for the first day is not kept for another.
        assertNull(reservation.uiState.value.selectedClassrooms[first.id])
        // Kids are read again because the list was reloaded for the new day.
        val kid = reservation.uiState.value.kids.first()
        reservation.setKidClassroom(kid.id, kid.availableClassrooms!!.first())
        reservation.saveReservation()
        settle { reservation.reservationState.value is ViewState.Success }
        assertEquals(third, backendRule.backend.items("kids_reservation").last()["date"].toString().trim('"'))
    }

    @Test
    fun birthdaysAndCpfsAreChecked() {
        val viewModel = KidsNewViewModel(app, koin())
        // Slashes are accepted as well as bare digits.
        viewModel.onEvent(KidFormEvent.BirthdayChanged("05/05/2019"))
        assertEquals(LocalDate.of(2019, 5, 5), viewModel.birthday())
        // February 31 does not exist, so no date is produced.
        viewModel.onEvent(KidFormEvent.BirthdayChanged("31022020"))
        assertNull(viewModel.birthday())
        // A birthday in the future is refused.
        viewModel.onEvent(KidFormEvent.BirthdayChanged(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("ddMMyyyy"))))
        assertNull(viewModel.birthday())
        assertTrue(KidsGuardiansFormViewModel.isCpf("529.982.247-25"))
        // Only the last check digit differs from the accepted number.
        assertFalse(KidsGuardiansFormViewModel.isCpf("52998224724"))
        // Eleven equal digits satisfy the check-digit sums, since both come out as 1, so this
        // rejection is a separate rule.
        assertFalse(KidsGuardiansFormViewModel.isCpf("11111111111"))
        // Runs the tasks the view models left on the main thread before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
