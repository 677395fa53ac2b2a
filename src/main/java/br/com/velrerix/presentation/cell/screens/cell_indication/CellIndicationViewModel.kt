/*
 * Loads a cell's indications and contacts as two separate flows and runs three actions, each on a
 * contact or indication identified by a UUID. For every pipeline, the start, error and collect
 * steps are handed to block objects built with this view model. init starts both loads for the
 * constructor's cellId. startIndication reloads both lists for each value its use case emits. The
 * include and close actions report through shared flows that the screen turns into toasts.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import usecase.CloseContactUseCase
import usecase.IncludeMyCellUseCase
import usecase.LoadCellAllContactUseCase
import usecase.LoadCellAllIndicationUseCase
import usecase.StartIndicationUseCase
import viewstate.ViewState

/** The lists of the indication screen. */
data class CellIndicationState(val contacts: List<Any> = emptyList(), val indications: List<Any> = emptyList())

/** A cell's indications (0: all the user's cells): start one, include a contact in the cell, close a contact. */
class CellIndicationViewModel(
    private val cellId: Long,
    private val loadCellAllIndicationUseCase: LoadCellAllIndicationUseCase,
    private val loadCellAllContactUseCase: LoadCellAllContactUseCase,
    private val startIndicationUseCase: StartIndicationUseCase,
    private val includeMyCellUseCase: IncludeMyCellUseCase,
    private val closeContactUseCase: CloseContactUseCase,
) : ViewModel() {
    /**
     * Compose state holding both lists; the screen builds its sections from this, not from the
     * data inside the two ViewState flows.
     */
    val cellIndicationState = mutableStateOf(CellIndicationState())
    /**
     * The screen shows its content only once this and contactsFlow are both Success, and shows its
     * error view if either is Error.
     */
    val indicationsFlow = MutableStateFlow<ViewState<List<Any>>>(ViewState.Idle())
    val contactsFlow = MutableStateFlow<ViewState<List<Any>>>(ViewState.Idle())
    /**
     * Created with no replay, so an outcome emitted while nothing collects (the screen is not
     * composed) is lost.
     */
    val includeMyCellFlow = MutableSharedFlow<ViewState<Unit>>()
    val closeContactFlow = MutableSharedFlow<ViewState<Unit>>()

    /**
     * Runs the first load for the cellId given at construction.
     */
    init {
        onCellUpdated(cellId)
    }

    /** Loads the cell's indications and contacts again. */
    fun onCellUpdated(id: Long) {
        // The two loads run in separate coroutines, so they proceed concurrently and an error
        // caught in one does not stop the other.
        viewModelScope.launch {
            loadCellAllIndicationUseCase.execute(id)
                .onStart { LoadCellAllIndicationLoadingBlock(this@CellIndicationViewModel)() }
                .catch { LoadCellAllIndicationErrorBlock(this@CellIndicationViewModel)(it) }
                .collect(LoadCellAllIndicationCollector(this@CellIndicationViewModel))
        }
        viewModelScope.launch {
            loadCellAllContactUseCase.execute(id)
                .onStart { LoadCellAllContactLoadingBlock(this@CellIndicationViewModel)() }
                .catch { LoadCellAllContactErrorBlock(this@CellIndicationViewModel)(it) }
                .collect(LoadCellAllContactCollector(this@CellIndicationViewModel))
        }
    }

    /** Starts the indication: it moves to the contacts. */
    fun startIndication(id: UUID) {
        // There is no onStart step here; a failure goes through the same error block as a failed
        // indication load.
        viewModelScope.launch {
            startIndicationUseCase.execute(id)
                .catch { LoadCellAllIndicationErrorBlock(this@CellIndicationViewModel)(it) }
                .collect { onCellUpdated(cellId) }
        }
    }

    /**
     * The collector also receives cellId, unlike the load collectors.
     */
    fun includeMyCell(id: UUID) {
        viewModelScope.launch {
            includeMyCellUseCase.execute(id)
                .onStart { IncludeMyCellLoadingBlock(this@CellIndicationViewModel)() }
                .catch { IncludeMyCellErrorBlock(this@CellIndicationViewModel)(it) }
                .collect(IncludeMyCellCollector(this@CellIndicationViewModel, cellId))
        }
    }

    /**
     * Built the same way as includeMyCell, but with the close-contact blocks and use case.
     */
    fun closeContact(id: UUID) {
        viewModelScope.launch {
            closeContactUseCase.execute(id)
                .onStart { CloseContactLoadingBlock(this@CellIndicationViewModel)() }
                .catch { CloseContactErrorBlock(this@CellIndicationViewModel)(it) }
                .collect(CloseContactCollector(this@CellIndicationViewModel, cellId))
        }
    }
}
