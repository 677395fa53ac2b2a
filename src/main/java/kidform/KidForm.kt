package kidform

import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kinship

/** What the user does on the kid's data page. */
sealed class KidFormEvent {
    data class NameChanged(val value: String) : KidFormEvent()
    data class NicknameChanged(val value: String) : KidFormEvent()
    data class BirthdayChanged(val value: String) : KidFormEvent()
    data class GenderChanged(val value: Gender) : KidFormEvent()
    data class KinshipChanged(val value: Kinship) : KidFormEvent()
    data class CheckInOutAuthorizationChanged(val value: Boolean) : KidFormEvent()
}

/** The kid's data page: each field with whether it can be edited and its error (a text id). */
data class KidFormState(
    val name: String = "",
    val nameEnabled: Boolean = true,
    val nameError: Int? = null,
    val nickname: String = "",
    val nicknameEnabled: Boolean = true,
    val nicknameError: Int? = null,
    val birthday: String = "",
    val birthdayEnabled: Boolean = true,
    val birthdayError: Int? = null,
    val gender: Gender = Gender.NONE,
    val genderEnabled: Boolean = true,
    val genderError: Int? = null,
    val kinship: Kinship = Kinship.NONE,
    val kinshipEnabled: Boolean = true,
    val kinshipError: Int? = null,
    val photoUri: String = "",
)
