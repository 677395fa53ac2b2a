package payment

/** The methods that a payment screen offers, where the amount allows them. */
data class PaymentOptions(val creditCard: Boolean = true, val pix: Boolean = true, val billet: Boolean = true)
