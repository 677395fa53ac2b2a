/*
 * Holds the three-page new-kid flow in separate Compose states: the kid form, whether the
 * check-in/out switch is shown, its value, the restrictions and the term's name. The kid is sent
 * once the term is accepted. Kid form events update the form and then recompute the term name and
 * the switch's visibility. Restriction events update the restrictions, and a toggle clears its
 * field's error. Each validator writes its error and reports whether the field passes, and save
 * checks both pages again before building the request. The result reaches the screen through
 * saveState, and rejecting the term only raises rejected.
 */
package br.com.velrerix.presentation.kids.screens.new_

import android.app.Application
import android.net.Uri
import android.util.Base64
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.data.network.model.kids.KidRequest
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.usecase.kids.SaveKidUseCase
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import kidform.KidFormEvent
import kidform.KidFormState
import kidsnew.KidTermEvent
import kidsnew.KidsNewEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import viewstate.ViewState

/** Whether the kid's data page offers the "may check in and out alone" switch. */
data class KidsNewScreenState(val showCheckInOutAuthorization: Boolean = false)

/**
 * The user's answer to the check-in/out switch, which save sends as canGoAlone.
 */
data class CheckInOutAuthorizationState(val isAuthorized: Boolean = false)

/** The restrictions page. */
data class RestrictionsState(
    val foodEnabled: Boolean = false,
    val allergyEnabled: Boolean = false,
    val specialNeedsEnabled: Boolean = false,
    val photoEnabled: Boolean = true,
    val foodText: String = "",
    val foodError: Int? = null,
    val allergiesText: String = "",
    val allergiesError: Int? = null,
    val specialNeedsText: String = "",
    val specialNeedsError: Int? = null,
    val observationsText: String = "",
)

/** The consent term's view of the kid: its name as the term quotes it. */
data class KidTermState(val name: String = "") {
    /**
     * The term shows the kid's name as typed; it is refreshed on every kid form event.
     */
    fun text() = name
}

/**
 * Registers a new kid over three pages: its data (with photo), its restrictions and the consent
 * term, whose acceptance sends the kid. The user becomes its main guardian.
 */
class KidsNewViewModel(
    application: Application,
    private val saveKidUseCase: SaveKidUseCase,
) : AndroidViewModel(application) {
    private val kidForm = mutableStateOf(KidFormState())
    private val screen = mutableStateOf(KidsNewScreenState())
    private val authorization = mutableStateOf(CheckInOutAuthorizationState())
    private val restrictions = mutableStateOf(RestrictionsState())
    private val term = mutableStateOf(KidTermState())

    val restrictionsState: State<RestrictionsState> = restrictions
    val termState: State<KidTermState> = term

    /**
     * Starts Idle. save moves it to Loading and then to either Success with the saved Kid or
     * Error.
     */
    private val _saveState = MutableStateFlow<ViewState<Kid>>(ViewState.Idle())
    val saveState = _saveState.asStateFlow()

    /** Set when the term is rejected: the registration is dropped. */
    var rejected = mutableStateOf(false)
        private set

    fun kidFormState(): State<KidFormState> = kidForm
    fun screenState(): State<KidsNewScreenState> = screen
    fun checkInOutAuthorizationState(): State<CheckInOutAuthorizationState> = authorization

    /**
     * A cleared pick (a null uri) stores an empty string, which photo() treats as no photo.
     */
    fun photoUriUpdateHandler(): (Uri?) -> Unit = { uri -> kidForm.value = kidForm.value.copy(photoUri = uri?.toString().orEmpty()) }

    fun onEvent(event: KidFormEvent) {
        val form = kidForm.value
        // Typed birthdays keep only their digits, so separators never reach the ddMMuuuu parse.
        kidForm.value = when (event) {
            is KidFormEvent.NameChanged -> form.copy(name = event.value)
            is KidFormEvent.NicknameChanged -> form.copy(nickname = event.value)
            is KidFormEvent.BirthdayChanged -> form.copy(birthday = event.value.filter(Char::isDigit))
            is KidFormEvent.GenderChanged -> form.copy(gender = event.value)
            is KidFormEvent.KinshipChanged -> form.copy(kinship = event.value)
            is KidFormEvent.CheckInOutAuthorizationChanged -> form.also { authorization.value = CheckInOutAuthorizationState(event.value) }
        }
        // Both derived states are recomputed after every kid form event, even events that don't
        // touch the name or birthday.
        term.value = KidTermState(kidForm.value.name)
        // The switch shows from ALONE_AGE whole years. A kid who turned 7 yesterday gets it, and
        // one who turns 7 tomorrow doesn't. Without a valid birthday it stays hidden.
        screen.value = KidsNewScreenState(birthday()?.let { Period.between(it, LocalDate.now()).years >= ALONE_AGE } ?: false)
    }

    fun onEvent(event: KidsNewEvent) {
        val r = restrictions.value
        // Switching a restriction on or off clears its error. Editing its text keeps the error
        // until the next validation.
        restrictions.value = when (event) {
            is KidsNewEvent.FoodToggled -> r.copy(foodEnabled = event.value, foodError = null)
            is KidsNewEvent.AllergyToggled -> r.copy(allergyEnabled = event.value, allergiesError = null)
            is KidsNewEvent.SpecialNeedsToggled -> r.copy(specialNeedsEnabled = event.value, specialNeedsError = null)
            is KidsNewEvent.PhotoToggled -> r.copy(photoEnabled = event.value)
            is KidsNewEvent.FoodChanged -> r.copy(foodText = event.value)
            is KidsNewEvent.AllergiesChanged -> r.copy(allergiesText = event.value)
            is KidsNewEvent.SpecialNeedsChanged -> r.copy(specialNeedsText = event.value)
            is KidsNewEvent.ObservationsChanged -> r.copy(observationsText = event.value)
        }
    }

    fun onEvent(event: KidTermEvent) {
        when (event) {
            KidTermEvent.AcceptTerm -> save()
        }
    }

    fun rejectTerm() {
        // Only the flag is set; the screen reacts by navigating up.
        rejected.value = true
    }

    /** The birthday typed (ddMMyyyy), when it is a real day not after today. */
    fun birthday(): LocalDate? = runCatching {
        // STRICT with uuuu rejects impossible days, such as a 31 in a 30-day month, instead of
        // moving them to a valid day. Any parse failure gives null, and so does a day after today.
        LocalDate.parse(kidForm.value.birthday, DateTimeFormatter.ofPattern("ddMMuuuu").withResolverStyle(ResolverStyle.STRICT))
    }.getOrNull()?.takeIf { !it.isAfter(LocalDate.now()) }

    fun hasNameError() = kidForm.value.nameError != null
    fun hasNicknameError() = kidForm.value.nicknameError != null
    fun hasBirthdayError() = kidForm.value.birthdayError != null
    fun hasGenderError() = kidForm.value.genderError != null
    fun hasKinshipError() = kidForm.value.kinshipError != null
    fun hasFoodError() = restrictions.value.foodError != null
    fun hasAllergiesError() = restrictions.value.allergiesError != null
    fun hasSpecialNeedsError() = restrictions.value.specialNeedsError != null

    fun validateName() = form { it.copy(nameError = R.string.kid_form_name_error.takeIf { _ -> it.name.isBlank() }) }.nameError == null
    /**
     * The nickname is optional, but more than 60 characters is an error.
     */
    fun validateNickname() = form { it.copy(nicknameError = R.string.kid_form_nickname_error.takeIf { _ -> it.nickname.length > 60 }) }.nicknameError == null
    fun validateBirthday() = form { it.copy(birthdayError = R.string.kid_form_birthday_error.takeIf { _ -> birthday() == null }) }.birthdayError == null
    fun validateGender() = form { it.copy(genderError = R.string.kid_form_gender_error.takeIf { _ -> it.gender == Gender.NONE }) }.genderError == null
    fun validateKinship() = form { it.copy(kinshipError = R.string.kid_form_kinship_error.takeIf { _ -> it.kinship == Kinship.NONE }) }.kinshipError == null
    /**
     * A restriction that is switched off always passes, whatever its text.
     */
    fun validateFood() = restriction { it.copy(foodError = R.string.restrictions_text_error.takeIf { _ -> it.foodEnabled && it.foodText.isBlank() }) }.foodError == null
    fun validateAllergies() =
        restriction { it.copy(allergiesError = R.string.restrictions_text_error.takeIf { _ -> it.allergyEnabled && it.allergiesText.isBlank() }) }.allergiesError == null
    fun validateSpecialNeeds() =
        restriction { it.copy(specialNeedsError = R.string.restrictions_text_error.takeIf { _ -> it.specialNeedsEnabled && it.specialNeedsText.isBlank() }) }.specialNeedsError == null

    /** Checks the kid's data page (each field shows its error). */
    fun validateKidPage() = listOf(validateName(), validateNickname(), validateBirthday(), validateGender(), validateKinship()).all { it }

    /** Checks the restrictions page: a restriction switched on needs its text. */
    fun validateRestrictionsPage() = listOf(validateFood(), validateAllergies(), validateSpecialNeeds()).all { it }

    /**
     * Applies the update to the current form, stores it and returns it, so a validator reads the
     * error it just wrote.
     */
    private fun form(update: (KidFormState) -> KidFormState) = update(kidForm.value).also { kidForm.value = it }

    private fun restriction(update: (RestrictionsState) -> RestrictionsState) = update(restrictions.value).also { restrictions.value = it }

    private fun save() {
        // Both pages are validated again; if either fails, nothing is sent and saveState is left
        // as it was.
        if (!validateKidPage() || !validateRestrictionsPage()) return
        val form = kidForm.value
        val r = restrictions.value
        viewModelScope.launch {
            _saveState.value = ViewState.Loading()
            try {
                // A blank nickname or blank observations go as null, and restriction texts go only
                // when their switch is on. The birthday is the parsed LocalDate in ISO form
                // (yyyy-MM-dd).
                val request = KidRequest(
                    fullName = form.name.trim(), nickname = form.nickname.trim().ifEmpty { null }, birthday = birthday().toString(),
                    gender = form.gender, kinship = form.kinship, photo = photo(form.photoUri), canGoAlone = authorization.value.isAuthorized,
                    showPhoto = r.photoEnabled, foodRestrictions = r.foodText.takeIf { r.foodEnabled }, allergies = r.allergiesText.takeIf { r.allergyEnabled },
                    specialNeeds = r.specialNeedsText.takeIf { r.specialNeedsEnabled }, observations = r.observationsText.ifBlank { null },
                )
                _saveState.value = ViewState.Success(saveKidUseCase(request).first())
            } catch (e: Exception) {
                // Failures while reading the photo or while saving both end here, as Error with
                // the exception's message.
                _saveState.value = ViewState.Error(e.message)
            }
        }
    }

    /** The picked photo as a data URI, or none. */
    private fun photo(uri: String): String? {
        // With no picked photo, or a stream the resolver can't open, no photo is sent.
        if (uri.isEmpty()) return null
        val app = getApplication<Application>()
        val bytes = app.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() } ?: return null
        // When the resolver reports no type, the data URI says image/jpeg.
        val type = app.contentResolver.getType(Uri.parse(uri)) ?: "image/jpeg"
        // NO_WRAP keeps the Base64 on one line, so the result reads as data:<type>;base64,<bytes>.
        return "data:$type;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    private companion object {
        /** From this age a kid may be allowed to check in and out alone. */
        const val ALONE_AGE = 7
    }
}
