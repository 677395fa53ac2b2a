/*
 * Keeps a guardian form for one kid in two Compose states: the field values with their errors, and
 * the picked country. loadGuardian comes first, because it fixes the kid and, when the id matches
 * one of the kid's relatives, the guardian being edited and its fields. Field events copy the form
 * state, and each validate call writes its field's error and reports the result. Save sends the
 * form to SaveGuardianUseCase and then, for an edited guardian newly marked as main, calls
 * DefineMainGuardianUseCase. Progress, success and failure reach the screen as one-shot events on
 * a buffered channel.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import android.util.Patterns
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.data.network.model.kids.RelativesRequest
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.usecase.kids.DefineMainGuardianUseCase
import br.com.velrerix.domain.usecase.kids.SaveGuardianUseCase
import br.com.velrerix.presentation.base.compose.widgets.country_code_picker.CountryCodeValue
import guardianform.CountryCode
import guardianform.GuardianFormEvent
import guardianform.GuardianFormFormState
import guardianform.GuardianFormViewState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import phone.PhoneNumberLength
import viewstate.ViewState

/** Adds a guardian to a kid or changes one of its guardians (and makes a guardian the main one). */
class KidsGuardiansFormViewModel(
    private val saveGuardianUseCase: SaveGuardianUseCase,
    private val defineMainGuardianUseCase: DefineMainGuardianUseCase,
) : ViewModel() {
    private val _formState = mutableStateOf(GuardianFormFormState())
    val formState: State<GuardianFormFormState> = _formState

    private val _viewState = mutableStateOf(GuardianFormViewState())
    val viewState: State<GuardianFormViewState> = _viewState

    /**
     * The channel is buffered, so events sent before the screen collects will wait. Through
     * receiveAsFlow, each event goes to one collector only.
     */
    private val dialogChannel = Channel<ViewState<Unit>>(Channel.BUFFERED)
    val dialogViewState: Flow<ViewState<Unit>> = dialogChannel.receiveAsFlow()

    private var kid: Kid? = null
    var guardian: Guardian? by mutableStateOf(null)
        private set

    val selectedCountry: String get() = _viewState.value.countryCode.code

    /** The kid the guardian is (to be) of, and the guardian to change when an id is given. */
    fun loadGuardian(guardianId: Long?, kid: Kid?) {
        this.kid = kid
        // A null guardianId matches no relative, so the form opens for a new guardian. When
        // nothing matches, the form state is left as it was.
        guardian = kid?.relatives?.firstOrNull { it.id == guardianId && guardianId != null }
        guardian?.let {
            // The stored CPF and phone keep only their digits. The phone first loses a +55 prefix,
            // which is the code phoneCode gives for BR, so "+55 (11) 98765-4321" becomes
            // "11987654321".
            _formState.value = GuardianFormFormState(
                name = it.fullName.orEmpty(), kinship = it.kinship ?: Kinship.NONE, cpf = it.cpf.orEmpty().filter(Char::isDigit),
                email = it.email.orEmpty(), phone = it.cellphone.orEmpty().removePrefix("+55").filter(Char::isDigit), isMainGuardian = it.isMain == true,
            )
        }
    }

    fun isEditing() = guardian != null

    fun onEvent(event: GuardianFormEvent) {
        val state = _formState.value
        _formState.value = when (event) {
            is GuardianFormEvent.NameChanged -> state.copy(name = event.value)
            is GuardianFormEvent.KinshipChanged -> state.copy(kinship = event.value)
            is GuardianFormEvent.CpfChanged -> state.copy(cpf = event.value)
            is GuardianFormEvent.EmailChanged -> state.copy(email = event.value)
            is GuardianFormEvent.PhoneChanged -> state.copy(phone = event.value)
            is GuardianFormEvent.MainGuardianChanged -> state.copy(isMainGuardian = event.value)
            // Save leaves the fields as they are and starts save(), which reads this same state.
            GuardianFormEvent.Save -> state.also { save() }
        }
    }

    fun onCountryChanged(countryCodeValue: CountryCodeValue) {
        // Replaces the whole view state, keeping only the country's name code.
        _viewState.value = GuardianFormViewState(CountryCode(countryCodeValue.countryNameCode))
    }

    fun isNameError() = _formState.value.nameError != null
    fun isKinshipError() = _formState.value.kinshipError != null
    fun isCpfError() = _formState.value.cpfError != null
    fun isEmailError() = _formState.value.emailError != null
    fun isPhoneError() = _formState.value.phoneError != null

    /**
     * Each validator sets its error to the message id when the check fails, and to null when it
     * passes.
     */
    fun validateName() = check({ it.nameError }) { it.copy(nameError = R.string.guardian_form_name_error.takeIf { _ -> it.name.isBlank() }) }
    fun validateKinship() = check({ it.kinshipError }) { it.copy(kinshipError = R.string.guardian_form_kinship_error.takeIf { _ -> it.kinship == Kinship.NONE }) }
    fun validateCpf() = check({ it.cpfError }) { it.copy(cpfError = R.string.guardian_form_cpf_error.takeIf { _ -> !isCpf(it.cpf) }) }
    fun validateEmail() = check({ it.emailError }) {
        it.copy(emailError = R.string.guardian_form_email_error.takeIf { _ -> !Patterns.EMAIL_ADDRESS.matcher(it.email).matches() })
    }
    fun validatePhone() = check({ it.phoneError }) {
        // The phone must have exactly the length PhoneNumberLength gives for the selected country.
        it.copy(phoneError = R.string.guardian_form_phone_error.takeIf { _ -> it.phone.length != PhoneNumberLength.forCountry(selectedCountry) })
    }

    /** Checks every field (each shows its error) and tells whether all pass. */
    fun validateForm(): Boolean = listOf(validateName(), validateKinship(), validateCpf(), validateEmail(), validatePhone()).all { it }

    /** Sets a field's error as [update] finds it, and tells whether the field passes. */
    private fun check(error: (GuardianFormFormState) -> Int?, update: (GuardianFormFormState) -> GuardianFormFormState): Boolean {
        // The update runs on the latest state and is stored before the error is read, so the
        // returned result and the shown error agree.
        _formState.value = update(_formState.value)
        return error(_formState.value) == null
    }

    private fun save() {
        // Without a kid, nothing is sent and no dialog event is emitted.
        val kidId = kid?.id ?: return
        val state = _formState.value
        // The phone is sent with a + and the country's dial code: BR with 11987654321 gives
        // +5511987654321. A country that phoneCode doesn't know gets only the +.
        val request = RelativesRequest(state.name, state.kinship, state.cpf, state.email, "+${phoneCode()}${state.phone}", state.isMainGuardian)
        viewModelScope.launch {
            dialogChannel.send(ViewState.Loading())
            try {
                // guardian?.id is null for a new guardian and holds the edited guardian's id
                // otherwise.
                saveGuardianUseCase(kidId, guardian?.id, request).first()
                val id = guardian?.id
                // Only an existing guardian that wasn't main and is now checked as main gets
                // promoted. A new guardian's main flag travels only in the request.
                if (id != null && state.isMainGuardian && guardian?.isMain != true) defineMainGuardianUseCase(kidId, id).first()
                dialogChannel.send(ViewState.Success(Unit))
            } catch (e: Exception) {
                // A failure in either use case ends in one Error event that carries its message,
                // which may be null.
                dialogChannel.send(ViewState.Error(e.message))
            }
        }
    }

    private fun phoneCode() = when (selectedCountry) {
        "BR" -> "55"
        "PT" -> "351"
        "US", "CA" -> "1"
        else -> ""
    }

    companion object {
        /** A CPF: 11 digits, not all the same, whose two check digits match. */
        fun isCpf(cpf: String): Boolean {
            // Non-digits are dropped first, so a formatted 529.982.247-25 is checked as
            // 52998224725.
            val digits = cpf.filter(Char::isDigit).map { it - '0' }
            if (digits.size != 11 || digits.distinct().size == 1) return false
            // The weights run from n + 1 down to 2. The sum times ten, mod 11, is the check digit,
            // with 10 becoming 0. For 529982247 the sum is 295, and 2950 % 11 is 2, which matches
            // the tenth digit.
            fun check(n: Int) = (digits.take(n).mapIndexed { i, d -> d * (n + 1 - i) }.sum() * 10 % 11).let { if (it == 10) 0 else it }
            return check(9) == digits[9] && check(10) == digits[10]
        }
    }
}
