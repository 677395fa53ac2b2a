/*
 * Fetches payment data with Ktor: the status of a pending payment, unwrapped from a private
 * response type, and the options for paying an amount. Both requests set their URL and parameters
 * before the shared defaults.
 */
package br.com.velrerix.data.data_sources.payment

import br.com.velrerix.data.network.model.payment.PaymentOptionResponse
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import kotlinx.serialization.Serializable

class PaymentRemoteDataSource(private val httpClient: HttpClient) {

    /**
     * Holds only the status; a missing or null status decodes to null, which is returned as is.
     */
    @Serializable
    private data class PendingPaymentResponse(val status: PaymentStatus? = null)

    /** The status of the user's pending payment, or null when nothing is pending. */
    suspend fun getPendingPaymentStatus(): PaymentStatus? =
        httpClient.get {
            url("api/v1/pending_payment/")
            applyDefaults()
        }.body<PendingPaymentResponse>().status

    /** How [amount] may be paid. */
    suspend fun getPaymentOptions(amount: Double): PaymentOptionResponse =
        httpClient.get {
            url("api/v1/payment_options/")
            // The Double is sent as text, e.g. 49.9.
            parameter("amount", amount)
            applyDefaults()
        }.body()
}
