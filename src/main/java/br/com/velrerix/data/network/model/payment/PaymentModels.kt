package br.com.velrerix.data.network.model.payment

import kotlinx.serialization.Serializable

/** How an amount may be paid, as the API answers it. */
@Serializable
data class PaymentOptionResponse(
    val id: Int = 0,
    val resourceUri: String? = null,
    val billetChecked: Boolean = false,
    val billet: String? = null,
    val daysToExpire: Int? = null,
    val creditCard: String? = null,
    val pixAvailable: Boolean? = null,
    val installments: Int = 1,
    val inCash: Boolean = true,
    val price: Double = 0.0,
    val showPixWarning: Boolean? = null,
    val minPrices: PaymentMinPricesResponse? = null,
)

/** The least amount that each method takes. */
@Serializable
data class PaymentMinPricesResponse(
    val pix: Double? = null,
    val billet: Double? = null,
    val creditCard: Double? = null,
)

/** The payment sent with an order. */
@Serializable
data class PaymentDataRequest(
    val inscriptionId: String? = null,
    val amount: Double,
    val name: String?,
    val cpf: String?,
    val cellphone: String?,
    val cep: String?,
    val address: String?,
    val installments: Int,
    val expirationDays: Int?,
    val billetDays: Int?,
    val isPix: Boolean,
    val companyId: Int?,
    val deviceId: String?,
    val paymentTypeName: String,
    val email: String?,
    val cityState: String?,
    val countryCode: String?,
)
