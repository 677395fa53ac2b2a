/*
 * Converts the network min-price response to the domain model, substituting 0.0 for any missing
 * price.
 */
package payment.mapper

import br.com.velrerix.data.network.model.payment.PaymentMinPricesResponse
import paymentmodel.PaymentMinPrices

fun PaymentMinPricesResponse.toMinPrices(): PaymentMinPrices {
    return PaymentMinPrices(
        pix = pix ?: 0.0,
        billet = billet ?: 0.0,
        creditCard = creditCard ?: 0.0
    )
}
