package paymentmodel

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod

/** The least amount that Pix, boleto and card take. */
data class PaymentMinPrices(val pix: Double = 0.0, val billet: Double = 0.0, val creditCard: Double = 0.0)

/** How an amount may be paid: boleto (and its expiry), Pix, card installments. */
data class PaymentOption(
    val id: Int,
    val resourceUri: String?,
    val billetChecked: Boolean,
    val billetAnnotation: String?,
    val billetExpirationDays: Int?,
    val creditCardAnnotation: String?,
    val pixAvailable: Boolean,
    val installments: Int,
    val inCash: Boolean,
    val value: Money,
    val showPixWarning: Boolean,
    val minPrices: PaymentMinPrices,
) {
    /** The methods that this amount may be paid with. */
    fun methods(): List<PaymentMethod> = buildList {
        if (value.toDouble() >= minPrices.creditCard) add(PaymentMethod.CREDIT_CARD)
        if (pixAvailable && value.toDouble() >= minPrices.pix) add(PaymentMethod.PIX)
        if (billetChecked && value.toDouble() >= minPrices.billet) add(PaymentMethod.BILLET)
    }
}

/** The method chosen and the amount it pays. */
data class SelectedPaymentOption(val method: PaymentMethod, val value: Money)

/** A payment that the buyer filled in, ready to go with the order. */
data class PaymentDataSource(
    val id: String,
    val option: SelectedPaymentOption,
    val holderName: String?,
    val email: String,
    val cpf: String,
    val phone: String?,
    val postalCode: String?,
    val address: String?,
    val installments: Int,
    val dueDays: Int?,
    val billetDays: Int?,
    val pixEnabled: Boolean,
    val companyId: Int?,
    val deviceId: String?,
    val cityState: String?,
    val countryCode: String?,
)
