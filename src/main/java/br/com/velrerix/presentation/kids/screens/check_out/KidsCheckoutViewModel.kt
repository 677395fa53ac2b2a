/*
 * Drives a kids checkout screen: it pages the day's checkout list from a use case, tracks which
 * entries the user has selected, and submits those entries as checkout payloads. Each operation
 * reports its progress through its own ViewState flow (Idle, Loading, Success or Error). The
 * accumulated list, paging counters, selection map and resulting cards live in one Compose state
 * object. The first page loads on init, and later pages start at the count already held. Creation
 * reads the current selection both to build the request and, on success, to build the cards.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.domain.usecase.kids.CreateCheckoutUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsCheckoutListUseCase
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import app.checkin.model.Checkout
import app.checkin.model.CheckoutPayload
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kidsstate.KidsCheckoutState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import paging.KidsListPage
import viewstate.ViewState

class KidsCheckoutViewModel(
    private val getKidsCheckoutListUseCase: GetKidsCheckoutListUseCase,
    private val createCheckoutUseCase: CreateCheckoutUseCase,
) : ViewModel() {
    private val listEvents = MutableStateFlow<ViewState<List<KidCheckout>>>(ViewState.Idle())
    val listEventsFlow = listEvents.asStateFlow()

    private val loadMoreEvents = MutableStateFlow<ViewState<KidsListPage>>(ViewState.Idle())
    val loadMoreEventsFlow = loadMoreEvents.asStateFlow()

    private val createEvents = MutableStateFlow<ViewState<Checkout>>(ViewState.Idle())
    val createEventsFlow = createEvents.asStateFlow()

    private val uiState = mutableStateOf(KidsCheckoutState())
    val uiStateHolder: State<KidsCheckoutState> = uiState

    // Loaded checkouts whose id is marked as selected
    private val selectedCheckouts
        get() = uiState.value.checkouts.filter { uiState.value.selected[it.id] == true }

    /**
     * True while fewer checkouts are held than the server's total; for example, 30 loaded of 40
     * gives true, and 40 of 40 gives false.
     */
    val hasMoreCheckouts get() = uiState.value.checkouts.size < uiState.value.total

    /**
     * Formats the device's local date as year-month-day and passes it as the date argument of
     * every list request.
     */
    private fun getCurrentDate() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")).orEmpty()

    init {
        loadCheckoutList()
    }

    fun loadCheckoutList() {
        viewModelScope.launch {
            // Asks for 15 items at offset 0, then appends the collected items to the held list
            // instead of replacing it, adding their number to count.
            getKidsCheckoutListUseCase(15, 0, getCurrentDate())
                .onStart { listEvents.emit(ViewState.Loading()) }
                .catch { listEvents.emit(ViewState.Error(it.message.orEmpty())) }
                .collect {
                    // Total is overwritten with the server's pagination total on each page and
                    // converted to Int.
                    uiState.value = uiState.value.copy(
                        checkouts = uiState.value.checkouts + it.items,
                        count = uiState.value.count + it.items.size,
                        total = it.pagination.total.toInt(),
                    )
                    listEvents.emit(ViewState.Success(it.items))
                }
        }
    }

    fun loadMoreCheckouts() {
        viewModelScope.launch {
            // The offset is the number of items already received; after two pages of 15, count is
            // 30, so this request starts at 30.
            getKidsCheckoutListUseCase(15, uiState.value.count, getCurrentDate())
                .onStart { loadMoreEvents.emit(ViewState.Loading()) }
                .catch { loadMoreEvents.emit(ViewState.Error(it.message.orEmpty())) }
                .collect {
                    uiState.value = uiState.value.copy(
                        checkouts = uiState.value.checkouts + it.items,
                        count = uiState.value.count + it.items.size,
                        total = it.pagination.total.toInt(),
                    )
                    // Emits the whole page, including its pagination, while the initial load emits
                    // only the items.
                    loadMoreEvents.emit(ViewState.Success(it))
                }
        }
    }

    fun resetCreateCheckoutState() {
        // Returns the create flow to Idle so the screen can clear the last create result.
        viewModelScope.launch { createEvents.emit(ViewState.Idle()) }
    }

    fun setCheckoutSelected(id: Long?, selected: Boolean) {
        // Writes directly into the selected map of the current state. A null id is a valid key,
        // and setting false keeps the entry but excludes it from selectedCheckouts.
        uiState.value.selected[id] = selected
    }

    fun createCheckout() {
        // Payloads are built before launching, so they reflect the selection at the moment of the
        // call. The cards, however, recompute selectedCheckouts only when the result arrives.
        val checkoutPayloadList = buildCheckoutPayloads()
        viewModelScope.launch {
            createCheckoutUseCase(checkoutPayloadList)
                .onStart { createEvents.emit(ViewState.Loading()) }
                .catch { createEvents.emit(ViewState.Error(it.message.orEmpty())) }
                .collect { result ->
                    uiState.value = uiState.value.copy(
                        cards = selectedCheckouts.map {
                            // Builds one card per selected checkout, in list order, passing the
                            // nullable child and classroom fields through unchanged.
                            KidCardUI(
                                it.child?.fullname,
                                it.child?.photo,
                                it.classroom?.startDate,
                                it.classroom?.endDate,
                                it.classroom?.title,
                                it.child?.resourceUri,
                                it.classroom?.resourceUri,
                            )
                        },
                    )
                    createEvents.emit(ViewState.Success(result))
                }
        }
    }

    /**
     * A missing classroom or child URI becomes an empty string, and an empty selection yields an
     * empty payload list.
     */
    private fun buildCheckoutPayloads() = selectedCheckouts.map { kidCheckout ->
        CheckoutPayload(
            classroomUri = kidCheckout.classroom?.resourceUri.orEmpty(),
            childUri = kidCheckout.child?.resourceUri.orEmpty(),
        )
    }
}
