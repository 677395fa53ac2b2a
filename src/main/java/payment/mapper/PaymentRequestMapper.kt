/*
 * Builds the network payment request from a domain PaymentDataSource through the Mapper interface,
 * with map delegating to a private extension.
 */
package payment.mapper

import br.com.velrerix.data.network.model.payment.PaymentDataRequest
import paymentmodel.PaymentDataSource
import mapping.Mapper

class PaymentRequestMapper : Mapper<PaymentDataSource, PaymentDataRequest> {
    override fun map(data: PaymentDataSource): PaymentDataRequest {
        return data.toPaymentDataRequest()
    }

    private fun PaymentDataSource.toPaymentDataRequest(): PaymentDataRequest {
        // The payer name falls back to the email when holderName is null. Both amount and
        // paymentTypeName come from the selected option, and id is sent as inscriptionId.
        return PaymentDataRequest(
            inscriptionId = id,
            amount = option.value.toDouble(),
            name = holderName ?: email,
            cpf = cpf,
            cellphone = phone,
            cep = postalCode,
            address = address,
            installments = installments,
            expirationDays = dueDays,
            billetDays = billetDays,
            isPix = pixEnabled,
            companyId = companyId,
            deviceId = deviceId,
            paymentTypeName = option.method.name,
            email = email,
            cityState = cityState,
            countryCode = countryCode,
        )
    }
}
