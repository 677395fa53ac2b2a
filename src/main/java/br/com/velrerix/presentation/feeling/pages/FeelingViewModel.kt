/*
 * Drives the feeling dialog through three states. feelings starts collecting the catalogue as soon
 * as the view model is built. select records the picked feeling into record, and complete patches
 * that recorded feeling into complement. Both calls go through into(), which runs in
 * viewModelScope.
 */
package br.com.velrerix.presentation.feeling.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import br.com.velrerix.shared.feature.feeling.domain.model.FeelingRecord
import br.com.velrerix.shared.feature.feeling.domain.model.PrayerRequest
import br.com.velrerix.shared.feature.feeling.domain.model.Testimony
import br.com.velrerix.shared.feature.feeling.domain.repository.FeelingRepository
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetFeelingsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

/**
 * The feeling dialog: the catalogue, the feeling picked (recorded at once, which starts the
 * answered counter again) and what the user adds to it (a testimony, a prayer request).
 */
class FeelingViewModel(
    private val repository: FeelingRepository,
    private val getFeelingsUseCase: GetFeelingsUseCase,
    private val answeredCounter: GetLastFeelingAnsweredCounter,
) : ViewModel() {
    /**
     * The use case already emits ViewState values, so they are copied in unchanged.
     */
    val feelings: StateFlow<ViewState<List<Feeling>>> = MutableStateFlow<ViewState<List<Feeling>>>(ViewState.Idle()).also { state ->
        viewModelScope.launch { getFeelingsUseCase().collect { state.value = it } }
    }

    private val recorded = MutableStateFlow<ViewState<FeelingRecord>>(ViewState.Idle())
    val record: StateFlow<ViewState<FeelingRecord>> get() = recorded

    private val completed = MutableStateFlow<ViewState<FeelingRecord>>(ViewState.Idle())
    val complement: StateFlow<ViewState<FeelingRecord>> get() = completed

    /**
     * The answered counter is reset on each recorded emission, before record turns Success.
     */
    fun select(feeling: Feeling) = repository.postFeeling(feeling).into(recorded) { answeredCounter.reset() }

    /** Adds the testimony and the prayer request that are not blank to the recorded feeling. */
    fun complete(testimony: String, prayerRequest: String) {
        // Without a recorded Success there is nothing to patch, so the call returns. Blank texts
        // are sent as null.
        val record = (recorded.value as? ViewState.Success)?.data ?: return
        repository.patchFeeling(
            record,
            testimony.takeIf { it.isNotBlank() }?.let(::Testimony),
            prayerRequest.takeIf { it.isNotBlank() }?.let(::PrayerRequest),
        ).into(completed) {}
    }

    /**
     * Sets Loading on start. On each emission onSuccess runs before Success is set, so whatever
     * reacts to Success sees its effect done. A throwable ends the collection with Error carrying
     * its message, which may be null.
     */
    private fun Flow<FeelingRecord>.into(state: MutableStateFlow<ViewState<FeelingRecord>>, onSuccess: () -> Unit) {
        viewModelScope.launch {
            onStart { state.value = ViewState.Loading() }
                .catch { state.value = ViewState.Error(it.message) }
                .collect { onSuccess(); state.value = ViewState.Success(it) }
        }
    }
}
