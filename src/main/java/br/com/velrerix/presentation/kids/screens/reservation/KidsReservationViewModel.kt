/*
 * Loads a page of kids reservations and cancels chosen ones, publishing each outcome for the UI.
 * Each call runs a use-case flow in viewModelScope and writes Loading on start, Error on an
 * exception and Success per emitted value into its own StateFlow. A successful load copies the
 * page into the Compose state held in listState, and a successful cancel prunes that same list.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.CancelKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import paging.KidsListPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import reservation.state.ReservationUiState
import viewstate.ViewState

class KidsReservationViewModel(
    private val getKidsReservationListUseCase: GetKidsReservationListUseCase,
    private val cancelKidsReservationUseCase: CancelKidsReservationUseCase,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Starts as Idle, then each load call moves it to Loading and on to Success or Error.
     */
    private val listFlow = MutableStateFlow<ViewState<KidsListPage>>(ViewState.Idle())
    val listFlowReadOnly: StateFlow<ViewState<KidsListPage>> = listFlow

    private val listState = mutableStateOf(ReservationUiState())
    val listStateReadOnly: State<ReservationUiState> = listState

    private val deleteFlow = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())
    val deleteFlowReadOnly: StateFlow<ViewState<Unit>> = deleteFlow

    fun loadKidsReservationList(limit: Int = 15, offset: Int = 0) {
        viewModelScope.launch {
            getKidsReservationListUseCase.invoke(limit, offset, "")
                .onStart { listFlow.emit(ViewState.Loading()) }
                .catch { it -> listFlow.emit(ViewState.Error(it.message.toString())) }
                .collect {
                    listFlow.emit(ViewState.Success(it))

                    // Replaces the reservations with this page rather than appending to them, so a
                    // later load drops earlier pages.
                    listState.value = listStateReadOnly.value.copy(
                        reservations = it.page.toMutableStateList()
                    )
                }
        }
    }

    fun deleteReservation(reservationsId: List<Long>) {
        viewModelScope.launch {
            cancelKidsReservationUseCase
                .invoke(reservationsId)
                .onStart { deleteFlow.emit(ViewState.Loading()) }
                .catch { error -> deleteFlow.emit(ViewState.Error(error.message ?: "")) }
                .collect { voidData ->
                    listState.value.reservations.removeIf { it ->
                        reservationsId.contains(it.id)
                    }
                    deleteFlow.emit(ViewState.Success(voidData))
                }
        }
    }

    fun reloadList() {
        // Relies on the defaults, so it fetches the first 15 items from offset 0.
        loadKidsReservationList()
    }
}
