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
import kidform.KidFormEvent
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
    @get:Rule
    val backendRule = BackendRule()

    private val app get() = ApplicationProvider.getApplicationContext<VelreRixApp>()

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun kidsNotificationsComeFromTheStandIn() {
        val notifications = runBlocking { koin<GetKidsNotificationsUseCase>()(0, 15).first() }
        assertEquals(listOf("Buscar Lucas", "Check-out"), notifications.map { it.title })
    }

    @Test
    fun reservationDaysRunFromTodayToAWeekAhead() {
        val viewModel = CreateKidsReservationViewModel(app, koin(), koin())
        settle { viewModel.dateLabels.value.isNotEmpty() }
        val labels = viewModel.dateLabels.value
        val format = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        assertEquals(8, labels.size)
        assertEquals("Hoje, ${LocalDate.now().format(format)}", labels[0])
        assertEquals("Amanhã, ${LocalDate.now().plusDays(1).format(format)}", labels[1])
        assertTrue(labels[7], labels[7].endsWith(LocalDate.now().plusDays(7).format(format)) && !labels[7].contains("DAY"))
    }

    @Test
    fun checkoutsArePagedFifteenAtATime() {
        val today = LocalDate.now().toString()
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
        settle { viewModel.uiStateHolder.value.count == 15 }
        assertTrue(viewModel.hasMoreCheckouts)
        viewModel.loadMoreCheckouts()
        settle { viewModel.uiStateHolder.value.count == 17 }
        assertFalse(viewModel.hasMoreCheckouts)
    }

    @Test
    fun birthdaysAndCpfsAreChecked() {
        val viewModel = KidsNewViewModel(app, koin())
        viewModel.onEvent(KidFormEvent.BirthdayChanged("05/05/2019"))
        assertEquals(LocalDate.of(2019, 5, 5), viewModel.birthday())
        viewModel.onEvent(KidFormEvent.BirthdayChanged("31022020"))
        assertNull(viewModel.birthday())
        viewModel.onEvent(KidFormEvent.BirthdayChanged(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("ddMMyyyy"))))
        assertNull(viewModel.birthday())
        assertTrue(KidsGuardiansFormViewModel.isCpf("529.982.247-25"))
        assertFalse(KidsGuardiansFormViewModel.isCpf("52998224724"))
        assertFalse(KidsGuardiansFormViewModel.isCpf("11111111111"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
