/*
 * Reads the pending payment status once per collection of the flow, and emits a null status as is.
 */
package br.com.velrerix.domain.usecase.payment

import br.com.velrerix.data.data_sources.payment.PaymentRemoteDataSource
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetPendingPaymentStatusUseCase(private val dataSource: PaymentRemoteDataSource) {
    fun execute(): Flow<PaymentStatus?> = flow { emit(dataSource.getPendingPaymentStatus()) }
}
