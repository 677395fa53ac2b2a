/*
 * Backs a splash screen by loading the pending payment status and a feeling configuration, each
 * published as its own read-only StateFlow of ViewState. Both loads start in init and can be rerun
 * through their public methods. Each load emits Loading when collection starts, Success for every
 * value the use case's flow emits, and Error if that flow throws.
 */
package br.com.velrerix.presentation.base.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.shared.feature.feeling.domain.usecase.ManageFeelingConfigurationUseCase
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import configuration.FeelingConfiguration
import br.com.velrerix.domain.usecase.payment.GetPendingPaymentStatusUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

class BaseSplashViewModel(
    private val enabled: Boolean,
    private val getPendingPaymentStatusUseCase: GetPendingPaymentStatusUseCase,
    private val manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
) : ViewModel() {

    /**
     * Only this class can emit here; screens observe it through pendingPaymentStatus, which is
     * exposed as a read-only StateFlow.
     */
    private val pendingPaymentState = MutableStateFlow<ViewState<PaymentStatus?>>(ViewState.Idle())

    val pendingPaymentStatus: StateFlow<ViewState<PaymentStatus?>>
        get() = pendingPaymentState

    val isEnabled: Boolean
        get() = enabled

    private val feelingConfigurationState =
        MutableStateFlow<ViewState<FeelingConfiguration?>>(ViewState.Idle())

    val feelingConfiguration: StateFlow<ViewState<FeelingConfiguration?>>
        get() = feelingConfigurationState

    init {
        // The two loads are launched as separate coroutines, so they run concurrently and neither
        // waits for the other.
        loadPendingPaymentStatus()
        loadFeelingConfiguration()
    }

    fun loadPendingPaymentStatus() {
        viewModelScope.launch {
            // A throwable without a message yields the text "null", because toString is called on
            // the nullable message; after catch the flow ends, so no Success follows an Error
            // within one call.
            getPendingPaymentStatusUseCase.execute().onStart { pendingPaymentState.emit(ViewState.Loading()) }
                .catch { pendingPaymentState.emit(ViewState.Error(it.message.toString())) }
                .collect { pendingPaymentState.emit(ViewState.Success(it)) }
        }
    }

    fun loadFeelingConfiguration() {
        viewModelScope.launch {
            manageFeelingConfigurationUseCase.execute()
                .onStart { feelingConfigurationState.emit(ViewState.Loading()) }
                .catch { feelingConfigurationState.emit(ViewState.Error(it.message.toString())) }
                .collect { feelingConfigurationState.emit(ViewState.Success(it)) }
        }
    }
}
