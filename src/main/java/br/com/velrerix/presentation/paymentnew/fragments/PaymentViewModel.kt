/*
 * Holds the state of a payment form. setTotalValue loads the payment option for an amount and
 * keeps the chosen method among those allowed. methods() crosses the option's methods with the
 * screen's PaymentParameters flags. The UI writes the form fields as plain properties. pay
 * validates them through formProblem and then publishes a PaymentDataSource on paymentData, or
 * null for a free order. Load and validation failures go out on error as messages.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.data_sources.payment.PaymentRemoteDataSource
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import java.util.UUID
import kotlinx.coroutines.launch
import payment.PaymentOptions
import payment.mapper.PaymentOptionMapper
import paymentmodel.PaymentDataSource
import paymentmodel.PaymentOption
import paymentmodel.SelectedPaymentOption

/** What a payment screen offers. */
data class PaymentParameters(val options: PaymentOptions)

/**
 * The payment form: the methods that the amount allows, the payer's data, and the payment that a
 * tap on pay hands to the screen that places the order (null when nothing is to be paid).
 */
class PaymentViewModel(
    private val inscriptionId: String?,
    private val parameters: PaymentParameters,
    private val dataSource: PaymentRemoteDataSource,
    private val deviceId: String?,
) : ViewModel() {
    private val mutableOption = MutableLiveData<PaymentOption?>()
    val option: LiveData<PaymentOption?> = mutableOption
    private val mutableMethod = MutableLiveData(PaymentMethod.CREDIT_CARD)
    val paymentMethod: LiveData<PaymentMethod> = mutableMethod
    private val mutablePaymentData = MutableLiveData<PaymentDataSource?>()
    val paymentData: LiveData<PaymentDataSource?> = mutablePaymentData
    val showPaymentButton = MutableLiveData(false)
    private val mutableError = MutableLiveData<String?>()
    val error: LiveData<String?> = mutableError

    var holderName = ""
    var email = ""
    var cpf = ""
    var phone = ""
    var postalCode = ""
    var address = ""
    var cityState = ""
    var installments = 1

    /** Asks the API how the total may be paid. */
    fun setTotalValue(value: Double?) {
        value ?: return
        viewModelScope.launch {
            runCatching { PaymentOptionMapper().map(dataSource.getPaymentOptions(value)) }
                .onSuccess { option ->
                    mutableOption.value = option
                    // A method not allowed for this amount falls back to the first allowed one, or
                    // to credit card when none is; with only Pix allowed, a credit-card choice
                    // becomes Pix.
                    if (mutableMethod.value !in methods()) mutableMethod.value = methods().firstOrNull() ?: PaymentMethod.CREDIT_CARD
                }
                .onFailure { mutableError.value = "Não foi possível carregar as formas de pagamento." }
        }
    }

    /** The methods that both the amount and this screen allow. */
    fun methods(): List<PaymentMethod> = mutableOption.value?.methods().orEmpty().filter {
        // Every other method, free included, is filtered out, so the list holds at most credit
        // card, Pix and boleto; with no option loaded it is empty.
        when (it) {
            PaymentMethod.CREDIT_CARD -> parameters.options.creditCard
            PaymentMethod.PIX -> parameters.options.pix
            PaymentMethod.BILLET -> parameters.options.billet
            else -> false
        }
    }

    fun setPaymentMethod(method: PaymentMethod) {
        mutableMethod.value = method
    }

    /** Checks the form and hands the payment on; a free order hands on nothing. */
    fun pay() {
        showPaymentButton.value = true
        // Non-null: the method starts as credit card and is only ever set to non-null values.
        val method = mutableMethod.value!!
        // A free order skips validation and leaves error as it was.
        if (method == PaymentMethod.FREE) {
            mutablePaymentData.value = null
            return
        }
        val problem = formProblem(method)
        // Set even when null, which clears a message left by an earlier attempt.
        mutableError.value = problem
        if (problem != null) return
        // Non-null here, because formProblem returns a message whenever no option is loaded.
        val option = mutableOption.value!!
        // Blank text becomes null, and CPF, phone and postal code keep digits only, so "01234-567"
        // becomes "01234567". Installments count only for credit card, the boleto days go out only
        // for boleto, and without an inscription a random UUID is the id.
        mutablePaymentData.value = PaymentDataSource(
            id = inscriptionId ?: UUID.randomUUID().toString(),
            option = SelectedPaymentOption(method, option.value),
            holderName = holderName.trim().ifEmpty { null },
            email = email.trim(),
            cpf = cpf.filter(Char::isDigit),
            phone = phone.filter(Char::isDigit).ifEmpty { null },
            postalCode = postalCode.filter(Char::isDigit).ifEmpty { null },
            address = address.trim().ifEmpty { null },
            installments = if (method == PaymentMethod.CREDIT_CARD) installments else 1,
            dueDays = option.billetExpirationDays,
            billetDays = option.billetExpirationDays.takeIf { method == PaymentMethod.BILLET },
            pixEnabled = method == PaymentMethod.PIX,
            companyId = null,
            deviceId = deviceId,
            cityState = cityState.trim().ifEmpty { null },
            countryCode = "BR",
        )
    }

    /**
     * Returns the first problem in this order: no option, method not allowed, missing holder name,
     * bad e-mail, bad CPF, incomplete boleto address, then installments outside 1 to the option's
     * maximum.
     */
    private fun formProblem(method: PaymentMethod): String? {
        val option = mutableOption.value ?: return "Não foi possível carregar as formas de pagamento."
        return when {
            method !in methods() -> "Forma de pagamento indisponível para este valor."
            method == PaymentMethod.CREDIT_CARD && holderName.isBlank() -> "Preencha o nome do titular do cartão."
            !android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> "Preencha um e-mail válido."
            !isCpfValid(cpf) -> "CPF inválido."
            method == PaymentMethod.BILLET && (postalCode.filter(Char::isDigit).length != 8 || address.isBlank()) ->
                "Preencha o CEP e o endereço para o boleto."
            method == PaymentMethod.CREDIT_CARD && installments !in 1..option.installments -> "Número de parcelas inválido."
            else -> null
        }
    }

    companion object {
        /** A CPF: eleven digits, not all the same, with both check digits right. */
        fun isCpfValid(cpf: String): Boolean {
            // Non-digits are dropped, and subtracting '0' turns each digit character into its
            // value.
            val digits = cpf.filter(Char::isDigit).map { it - '0' }
            // Numbers with all digits the same pass both checks (eleven ones give 1 and 1), so
            // they are rejected first.
            if (digits.size != 11 || digits.distinct().size == 1) return false
            // Weights run from count+1 down to 2 over the first count digits, and the sum times 10
            // mod 11 gives the digit, with 10 becoming 0; a weighted sum of 100 gives 1000 mod 11
            // = 10, so the digit is 0.
            fun check(count: Int) = (digits.take(count).mapIndexed { i, d -> d * (count + 1 - i) }.sum() * 10 % 11) % 10
            // The first check covers nine digits against the tenth; the second covers ten, the
            // first check digit included, against the eleventh.
            return check(9) == digits[9] && check(10) == digits[10]
        }
    }
}
