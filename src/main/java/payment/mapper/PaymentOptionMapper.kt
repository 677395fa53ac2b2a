/*
 * Converts a network PaymentOptionResponse into the domain PaymentOption through the generic
 * Mapper interface, with map delegating to a private extension that copies the fields.
 */
package payment.mapper

import br.com.velrerix.data.network.model.payment.PaymentOptionResponse
import br.com.velrerix.domain.model.currency.Money
import paymentmodel.PaymentMinPrices
import paymentmodel.PaymentOption
import mapping.Mapper

class PaymentOptionMapper : Mapper<PaymentOptionResponse, PaymentOption> {
    override fun map(input: PaymentOptionResponse): PaymentOption {
        return input.toPaymentOption()
    }

    private fun PaymentOptionResponse.toPaymentOption(): PaymentOption {
        // Null pixAvailable and showPixWarning become false, and absent minPrices becomes a
        // default PaymentMinPrices. The raw price is wrapped in Money with the default currency.
        return PaymentOption(
            id = id,
            resourceUri = resourceUri,
            billetChecked = billetChecked,
            billetAnnotation = billet,
            billetExpirationDays = daysToExpire,
            creditCardAnnotation = creditCard,
            pixAvailable = pixAvailable ?: false,
            installments = installments,
            inCash = inCash,
            value = Money(price, Money.defaultCurrency()),
            showPixWarning = showPixWarning ?: false,
            minPrices = minPrices?.toMinPrices() ?: PaymentMinPrices()
        )
    }
}
