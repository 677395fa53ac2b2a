/*
 * Loads the home's edify card from three independent sources and merges them into one Compose
 * state, [edify], while also publishing load states for the preaches and the trails. loadEdify
 * launches three coroutines in viewModelScope that run concurrently, so their results can reach
 * [edify] in any order. Each coroutine copies only its own fields into the current EdifyUI, which
 * keeps the other fields intact. Each call launches fresh collectors; nothing here cancels those
 * from an earlier call.
 */
package br.com.velrerix.presentation.home.components.edify

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.usecase.home.preach.GetHomePreachesUseCase
import br.com.velrerix.domain.usecase.journey.AvailableJourneyTrailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import preach.Preach
import repository.TestimonyRepository
import viewstate.ViewState

/**
 * The edify card: the home's preaches (the highlighted one apart), the trails to start and the
 * latest testimonies. Each load fills [edify] and reports to its section's state.
 */
class HomeEdifyViewModel(
    private val getHomePreachesUseCase: GetHomePreachesUseCase,
    private val availableJourneyTrailUseCase: AvailableJourneyTrailUseCase,
    private val testimonyRepository: TestimonyRepository,
) : ViewModel() {
    /**
     * Idle until loadEdify runs; onStart moves it to Loading before the first trail page arrives.
     */
    private val _journeyState = MutableStateFlow<ViewState<List<AvailableJourneyTrail>>>(ViewState.Idle())
    val journeyState: StateFlow<ViewState<List<AvailableJourneyTrail>>> = _journeyState

    /**
     * Success may carry null: a list with no highlighted preach still succeeds, with nothing
     * featured.
     */
    private val _highlightedPreachState = MutableStateFlow<ViewState<Preach?>>(ViewState.Idle())
    val highlightedPreachState: StateFlow<ViewState<Preach?>> = _highlightedPreachState

    private val _preachesState = MutableStateFlow<ViewState<List<Preach>>>(ViewState.Idle())
    val preachesState: StateFlow<ViewState<List<Preach>>> = _preachesState

    /**
     * A Compose State rather than a flow, so composables reading edify recompose on each copy
     * written by the three loaders.
     */
    private val _edify = mutableStateOf(EdifyUI())
    val edify: State<EdifyUI> = _edify

    fun loadEdify() {
        viewModelScope.launch {
            // The list is split into the highlighted preach and the rest: for [a (highlighted), b,
            // c] the highlighted preach is a and the others are [b, c]; when none is highlighted,
            // the highlighted preach is null and the others are the whole list.
            getHomePreachesUseCase()
                .onStart {
                    _highlightedPreachState.value = ViewState.Loading()
                    _preachesState.value = ViewState.Loading()
                }
                .catch {
                    // A failing flow marks both preach sections Error with the throwable's
                    // message, or an empty string when it has none; edify keeps whatever it
                    // already held.
                    _highlightedPreachState.value = ViewState.Error(it.message.orEmpty())
                    _preachesState.value = ViewState.Error(it.message.orEmpty())
                }
                .collect { preaches ->
                    val highlighted = preaches.firstOrNull { it.highlighted }
                    // Identity comparison removes only the very object picked above, so a second
                    // highlighted preach, or one that equals would match, stays in others.
                    val others = preaches.filter { it !== highlighted }
                    // edify is written before the section states become Success, so a reader that
                    // waits for Success finds the card already filled.
                    _edify.updateState { it.copy(highlightedPreach = highlighted, preaches = others) }
                    _highlightedPreachState.value = ViewState.Success(highlighted)
                    _preachesState.value = ViewState.Success(others)
                }
        }
        viewModelScope.launch {
            // Asks for JOURNEYS (2) trails.
            availableJourneyTrailUseCase(pageSize = JOURNEYS)
                .onStart { _journeyState.value = ViewState.Loading() }
                .catch { _journeyState.value = ViewState.Error(it.message.orEmpty()) }
                .collect { journeys ->
                    _edify.updateState { it.copy(journeys = journeys) }
                    _journeyState.value = ViewState.Success(journeys)
                }
        }
        // The testimonies have no state of their own: the card shows them when they come.
        viewModelScope.launch {
            // Requests TESTIMONIES (3) testimonies. The empty catch swallows any failure, so on
            // error testimonials keep their previous value and no state reports it.
            testimonyRepository.getTestimonials(TESTIMONIES, 0, emptyList())
                .catch { }
                .collect { page -> _edify.updateState { it.copy(testimonials = page.items) } }
        }
    }

    /**
     * Page sizes for the trail and testimony requests made by loadEdify.
     */
    private companion object {
        const val JOURNEYS = 2
        const val TESTIMONIES = 3
    }
}
