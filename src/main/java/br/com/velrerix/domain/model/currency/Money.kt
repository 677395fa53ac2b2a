/*
 * Pairs a BigDecimal amount with a currency and formats it using that currency's locale.
 */
package br.com.velrerix.domain.model.currency

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * format() passes each constant's name to java.util.Currency.getInstance, so every name must be a
 * valid ISO 4217 code.
 */
enum class Currency(val locale: Locale) {
    BRL(Locale.forLanguageTag("pt-BR")),
    USD(Locale.US),
    EUR(Locale.GERMANY),
}

/** An amount in a currency; only an amount above zero goes through the payment gateway. */
data class Money(val amount: BigDecimal, val currency: Currency) {
    /**
     * Rounds a Double to two decimals, half up: 10.005 becomes 10.01.
     */
    constructor(price: Double, currency: Currency) : this(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP), currency)

    /**
     * A zero or negative amount gives false.
     */
    val useGateway: Boolean
        get() = amount.signum() > 0

    fun toDouble() = amount.toDouble()

    /**
     * Non-breaking spaces in the locale's output are replaced with plain spaces.
     */
    fun format(): String =
        NumberFormat.getCurrencyInstance(currency.locale).apply { this.currency = java.util.Currency.getInstance(this@Money.currency.name) }
            .format(amount).replace('\u00a0', ' ')

    companion object {
        fun defaultCurrency() = Currency.BRL
    }
}
