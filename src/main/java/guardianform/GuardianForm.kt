package guardianform

import br.com.velrerix.domain.model.kids.Kinship

/** What the user does on the guardian form. */
sealed class GuardianFormEvent {
    data class NameChanged(val value: String) : GuardianFormEvent()
    data class KinshipChanged(val value: Kinship) : GuardianFormEvent()
    data class CpfChanged(val value: String) : GuardianFormEvent()
    data class EmailChanged(val value: String) : GuardianFormEvent()
    data class PhoneChanged(val value: String) : GuardianFormEvent()
    data class MainGuardianChanged(val value: Boolean) : GuardianFormEvent()
    data object Save : GuardianFormEvent()
}

/** The guardian form's fields, each with its error (a text id) when it fails. */
data class GuardianFormFormState(
    val name: String = "",
    val nameError: Int? = null,
    val kinship: Kinship = Kinship.NONE,
    val kinshipError: Int? = null,
    val cpf: String = "",
    val cpfError: Int? = null,
    val email: String = "",
    val emailError: Int? = null,
    val phone: String = "",
    val phoneError: Int? = null,
    val isMainGuardian: Boolean = false,
)

/** A country's phone code, by its two-letter name code. */
data class CountryCode(val code: String)

/** The country the phone is from. */
data class GuardianFormViewState(val countryCode: CountryCode = CountryCode("BR"))
