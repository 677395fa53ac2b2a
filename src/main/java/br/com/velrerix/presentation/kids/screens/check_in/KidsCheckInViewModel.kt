package br.com.velrerix.presentation.kids.screens.check_in

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.checkin.model.CheckInPayload
import app.checkin.model.CheckinBasePayload
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterKidCard
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

/**
 * Checks the user's kids in today: a kid with a reservation goes to its reserved classroom, the
 * others to the classroom picked for them. The check-in gives the family's code (for its QR code),
 * or is handed to a printer.
 */
class KidsCheckInViewModel(
    application: Application,
    private val createCheckInUseCase: CreateCheckInUseCase,
) : AndroidViewModel(application) {
    var kids by mutableStateOf(emptyList<Kid>())
        private set

    /** Each chosen kid's classroom, by kid id. */
    val selection = mutableStateMapOf<Long, Classroom>()

    private val _state = MutableStateFlow<ViewState<QrCodeUI>>(ViewState.Idle())
    val state = _state.asStateFlow()

    /** The kids handed over, once; kids with a reservation start chosen for their reserved classroom. */
    fun handOver(list: List<Kid>?) {
        if (list == null || kids.isNotEmpty()) return
        kids = list
        list.forEach { kid -> kid.bookedClassrooms?.firstOrNull()?.let { selection[kid.id!!] = it } }
    }

    fun withReservation() = kids.filter { !it.bookedClassrooms.isNullOrEmpty() }

    fun withoutReservation() = kids.filter { it.bookedClassrooms.isNullOrEmpty() && !it.availableClassrooms.isNullOrEmpty() }

    /** Chooses the kid for [classroom], or leaves it out when null. */
    fun select(kid: Kid, classroom: Classroom?) {
        if (classroom == null) selection.remove(kid.id) else selection[kid.id!!] = classroom
    }

    private fun chosen() = kids.mapNotNull { kid -> selection[kid.id]?.let { kid to it } }

    /** Checks the chosen kids in and gives the QR code screen its texts, the code and the kids' cards. */
    fun checkIn() {
        val chosen = chosen()
        if (chosen.isEmpty()) return
        val payloads = chosen.map { (kid, classroom) -> CheckInPayload(classroom.resourceUri.orEmpty(), kid.resourceUri.orEmpty()) }
        viewModelScope.launch {
            createCheckInUseCase(CheckinBasePayload(null, payloads))
                .onStart { _state.value = ViewState.Loading() }
                .catch { _state.value = ViewState.Error(it.message) }
                .collect { checkIn ->
                    val app = getApplication<Application>()
                    val names = chosen.joinToString(", ") { it.first.nickname?.ifBlank { null } ?: it.first.fullName.orEmpty() }
                    _state.value = ViewState.Success(
                        QrCodeUI(
                            currentPageTitle = app.getString(R.string.check_in_label),
                            headerTitle = app.getString(R.string.kids_qrcode_header_title),
                            headerSubtitle = app.getString(R.string.kids_qrcode_header_subtitle),
                            category = app.getString(R.string.kids_qrcode_category),
                            code = checkIn.code.orEmpty(),
                            peopleCards = chosen.map { (kid, classroom) ->
                                KidCardUI(kid.fullName, kid.photo, classroom.startDate, classroom.endDate, classroom.title, kid.resourceUri, classroom.resourceUri)
                            },
                            successMessage = app.resources.getQuantityString(R.plurals.kids_check_in_success_text, chosen.size, names),
                            successTitle = app.getString(R.string.kids_check_in_success_title),
                            isSpecialSuccessButton = false,
                        ),
                    )
                }
        }
    }

    fun resetState() {
        _state.value = ViewState.Idle()
    }

    /** The chosen kids for a check-in at a printer: their cards, and each kid URI with its classroom URI. */
    fun printerUI() = chosen().let { chosen ->
        PrinterUI(
            kidCards = chosen.map { (kid, classroom) -> PrinterKidCard(kid.fullName, kid.birthdate, kid.photo, classroom.title) },
            labels = chosen.associate { (kid, classroom) -> kid.resourceUri.orEmpty() to classroom.resourceUri.orEmpty() },
        )
    }
}
