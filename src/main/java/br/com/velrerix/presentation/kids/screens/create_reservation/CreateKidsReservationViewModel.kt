/*
 * Runs the screen that books selected kids into classrooms for one of the next eight days. At
 * creation it builds parallel lists of day labels and dates. Picking a label loads that day's
 * classrooms, and the result replaces the kid list, drops classroom choices made for another day,
 * caches each kid's availability and only then reports success. Selection and classroom choices go
 * into maps held by the current UI state, and saveReservation turns them into reservations.
 * Loading and saving each report Idle, Loading, Success or Error through their own StateFlow.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.StringResources
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Reservation
import br.com.velrerix.domain.usecase.kids.CreateReservationUseCase
import br.com.velrerix.domain.usecase.kids.GetKidAvailableClassroomsUseCase
import br.com.velrerix.presentation.base.extensions.getString
import classrooms.KidAvailableClassrooms
import dates.DateUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import reservation.CreateKidsReservationUiState
import reservation.KidAvailability
import viewstate.ViewState

class CreateKidsReservationViewModel(
    application: Application,
    val getKidAvailableClassroomsUseCase: GetKidAvailableClassroomsUseCase,
    val createReservationUseCase: CreateReservationUseCase,
) : AndroidViewModel(application) {

    /**
     * Holds the kid list, the chosen day and the maps keyed by kid id for selection, chosen
     * classroom and availability; the setters below write into those maps without replacing the
     * state object.
     */
    private val _uiState: MutableState<CreateKidsReservationUiState> = mutableStateOf(CreateKidsReservationUiState())
    val uiState: State<CreateKidsReservationUiState> = _uiState

    /**
     * Kept in step with _dateLabels: entry i in both lists is today plus i days, which is how
     * selectDate maps a label back to a date.
     */
    private val _availableDates = MutableStateFlow(emptyList<LocalDate>())
    private val _dateLabels = MutableStateFlow(emptyList<String>())

    val dateLabels = _dateLabels.asStateFlow()

    private val _classroomsState: MutableStateFlow<ViewState<KidAvailableClassrooms>> = MutableStateFlow(ViewState.Idle())
    val classroomsState: StateFlow<ViewState<KidAvailableClassrooms>> = _classroomsState.asStateFlow()

    private val _reservationState: MutableStateFlow<ViewState<String>> = MutableStateFlow(ViewState.Idle())
    val reservationState: StateFlow<ViewState<String>> = _reservationState.asStateFlow()

    init {
        viewModelScope.launch {
            calculateSelectorDays()
        }
    }

    /**
     * Carries the date that was requested, so updateSelector can tell whether the loaded day
     * differs from the one already shown.
     */
    private inner class ClassroomsCollector(private val date: String) : FlowCollector<KidAvailableClassrooms> {
        override suspend fun emit(value: KidAvailableClassrooms) = collectClassrooms(value)
        private suspend fun collectClassrooms(result: KidAvailableClassrooms) {
            // The kid list is replaced before Success is emitted, so anything reacting to Success
            // already sees the new kids and cleared choices.
            updateSelector(result.kids, date)
            cacheKidAvailability(result.kids)
            _classroomsState.emit(
                ViewState.Success(
                    result,
                ),
            )
        }
    }

    private inner class ReservationCollector : FlowCollector<String> {
        override suspend fun emit(value: String) = collectReservation(value)

        private suspend fun collectReservation(result: String) {
            _reservationState.emit(
                ViewState.Success(
                    result,
                ),
            )
        }
    }

    fun hasBookedKids(): Boolean = _uiState.value.kidsAvailability.any { it.value.hasBookedClassrooms() }

    /**
     * The label must be one of the current dateLabels, because its index picks the matching
     * LocalDate.
     */
    fun selectDate(date: String) {
        val index = dateLabels.value.indexOf(date)
        val selectedDate = _availableDates.value[index].toString()
        // LocalDate.toString gives the yyyy-MM-dd form passed here, and the !! throws if the
        // formatter returns null.
        val forwardDate = DateUtils.formatDate("yyyy-MM-dd", selectedDate)!!
        getAvailableClassrooms(forwardDate)
    }

    fun saveReservation() {
        // A selected kid becomes a Reservation only when both its chosen classroom URI and its own
        // URI are non-blank; for example, three selected kids with one lacking a classroom yield
        // two reservations, and the third is dropped silently.
        val spots = selectedKids.mapNotNull { kid ->
            val classroom = _uiState.value.selectedClassrooms[kid.id]?.resourceUri
            val resourceUri = kid.resourceUri
            if (classroom.isNullOrBlank() || resourceUri.isNullOrBlank()) null else Reservation(classroom, resourceUri)
        }
        // With nothing to send, no request starts and reservationState keeps its previous value.
        if (spots.isEmpty()) return
        viewModelScope.launch {
            createReservationUseCase
                .execute(spots)
                .onStart {
                    _reservationState.emit(ViewState.Loading())
                }
                .catch {
                    _reservationState.emit(ViewState.Error())
                }
                .collect(ReservationCollector())
        }
    }

    fun setKidClassroom(id: Long?, classroom: Classroom?) {
        // A null classroom clears that kid's choice instead of storing null.
        if (classroom == null) _uiState.value.selectedClassrooms.remove(id) else _uiState.value.selectedClassrooms[id] = classroom
    }

    fun setKidSelected(id: Long?, selected: Boolean) {
        _uiState.value.kidSelection[id] = selected
    }

    /**
     * A kid lacking either classroom list is skipped, keeping any older cached entry; the !!
     * throws for a kid with both lists but no id.
     */
    fun cacheKidAvailability(kids: List<Kid>) {
        kids.forEach { kid ->
            if (kid.availableClassrooms != null && kid.bookedClassrooms != null) {
                val availability = KidAvailability(kid.availableClassrooms, kid.bookedClassrooms)
                _uiState.value.kidsAvailability[kid.id!!] = availability
            }
        }
    }

    /**
     * Reads the current kid list, so selection entries for kids no longer listed are ignored.
     */
    val selectedKids: List<Kid>
        get() = _uiState.value.kids.filter { _uiState.value.kidSelection[it.id] == true }

    private fun updateSelector(
        kids: List<Kid>?,
        selectedDate: String,
    ) {
        // A classroom chosen on another day is that day's (its URI names the day): it goes with the day.
        if (selectedDate != uiState.value.selectedDate) _uiState.value.selectedClassrooms.clear()
        // Assigning a copy, rather than mutating, is what makes Compose observers of uiState see
        // the new kids and date.
        _uiState.value = uiState.value.copy(
            kids = kids ?: emptyList(),
            selectedDate = selectedDate,
        )
    }

    // Falls back to the given text when no matching string resource exists.
    fun getKidReservationString(s: String): String {
        val ctx = getApplication<Application>()
        val pkgName = ctx.packageName
        // A weekday name such as MONDAY looks up kid_reservation_monday; when no such string
        // exists, the id is 0 and getString throws, so the catch returns the raw name.
        val resId = ctx.resources.getIdentifier("kid_reservation_${s.lowercase()}", "string", pkgName)
        return try {
            ctx.resources.getString(resId)
        } catch (e: Exception) {
            s
        }
    }

    suspend fun calculateSelectorDays() {
        val today = LocalDate.now()
        val dateLabels = mutableListOf<String>()
        val availableDates = mutableListOf<LocalDate>()
        val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // 0..7 is inclusive, giving eight days from today through today plus seven.
        for (i in 0..7) {
            val date = today.plusDays(i.toLong())
            val dayOfWeek = date.dayOfWeek.name
            val formattedDate = date.format(formatter)
            availableDates.add(date)
            dateLabels.add(getDayLabel(i, formattedDate, dayOfWeek))
        }
        _dateLabels.emit(dateLabels)
        _availableDates.emit(availableDates)
    }

    /**
     * Index 0 and 1 get the today and tomorrow labels, for example today's label followed by
     * 05/03/2025; later days get the weekday text, a comma and the date.
     */
    fun getDayLabel(index: Int, formattedDate: String, dayOfWeek: String): String =
        when (index) {
            0 -> "${getString(StringResources.kids_reservation_today)} $formattedDate"
            1 -> "${getString(StringResources.kids_reservation_tomorrow)} $formattedDate"
            else -> "${getKidReservationString(dayOfWeek)}, $formattedDate"
        }

    // The load of the day chosen before; a newer choice cancels it, so its answer can't come last.
    private var classroomsJob: Job? = null

    fun getAvailableClassrooms(selectedDate: String) {
        // Cancelling first ensures that only the most recently chosen day can update
        // classroomsState.
        classroomsJob?.cancel()
        classroomsJob = viewModelScope.launch {
            getKidAvailableClassroomsUseCase
                .execute(selectedDate)
                .onStart {
                    _classroomsState.emit(ViewState.Loading())
                }
                .catch {
                    // Any failure becomes a plain Error state and the exception itself is
                    // discarded.
                    _classroomsState.emit(ViewState.Error())
                }
                .collect(ClassroomsCollector(selectedDate))
        }
    }
}
