/*
 * Holds the login screen's email and password and checks them before signing in. login() runs
 * validateFields, which tries each rule in a fixed order, publishes the first failing rule's
 * message on error and returns false. Only when every rule passes does it call
 * loginWithEmailAndPassword, which collects the use case's flow in viewModelScope. That flow emits
 * Loading on start, then Success plus a LoginSuccessEvent on the default EventBus for each
 * session, or Error followed by a logout of the shared SessionHolder. The loading, dialog and
 * progress flags change only through their show and hide methods.
 */
package br.com.velrerix.presentation.user.login

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.enums.login.LoginValidateErrorMessage
import br.com.velrerix.domain.usecase.login.LoginWithEmailAndPasswordUseCase
import entities.Session
import events.LoginSuccessEvent
import io.ktor.client.plugins.ResponseException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.commons.lang.StringUtils
import session.SessionHolder
import org.greenrobot.eventbus.EventBus
import viewstate.ViewState

class LoginViewModel(private val loginWithEmailAndPasswordUseCase: LoginWithEmailAndPasswordUseCase) : ViewModel() {

    // Each state reaches the screens collecting at that moment and is not replayed to a new one.
    private val _uiState = MutableSharedFlow<ViewState<Session>>()
    val uiState: SharedFlow<ViewState<Session>> = _uiState

    private val _loading = MutableLiveData<Boolean>(false)

    val loading: LiveData<Boolean> = _loading

    private val _dialog = MutableLiveData<Boolean>(false)

    val dialog: LiveData<Boolean> = _dialog

    private val _progress = MutableLiveData<Boolean>(false)
    val progress: LiveData<Boolean> = _progress

    private val _errorMessage = MutableLiveData<LoginValidateErrorMessage?>(null)
    val error: LiveData<LoginValidateErrorMessage?> = _errorMessage

    /**
     * The screen writes these before calling login(), and the validation checks read them
     * directly.
     */
    var email: String = ""
    var password: String = ""

    fun login() {
        if (!validateFields()) return
        loginWithEmailAndPassword(email, password)
    }

    fun showLoading() {
        _loading.value = true
    }

    fun hideProgress() {
        _progress.value = false
    }

    fun clearError() {
        _errorMessage.value = null
    }

    fun hideDialog() {
        _dialog.value = false
    }

    fun hideLoading() {
        _loading.value = false
    }

    private fun onLoginFailed() {
        SessionHolder.getInstance().logout()
    }

    // Publishes the validation error and reports the fields as invalid.
    fun emitValidationError(message: LoginValidateErrorMessage) = false.also {
        _errorMessage.value = message
    }
    fun showProgress() {
        _progress.value = true
    }

    fun isEmailBlank() = StringUtils.isBlank(email)

    fun isEmailInvalid() = !Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * True only when both are blank, so a single blank field falls through to EMPTY_EMAIL or
     * EMPTY_PASSWORD.
     */
    fun areFieldsBlank() = StringUtils.isBlank(email) && StringUtils.isBlank(password)

    fun isPasswordBlank() = StringUtils.isBlank(password)

    /**
     * Counts raw characters with no trimming, so "ab" fails and "abc" passes.
     */
    fun isPasswordTooShort() = password.length < 3

    /**
     * The first matching branch wins. For example, email "a" with an empty password reports
     * INVALID_EMAIL rather than EMPTY_PASSWORD. A blank email would also fail the pattern check,
     * so the EMPTY_EMAIL branch must stay above it.
     */
    fun validateFields(): Boolean = when {
        areFieldsBlank() -> emitValidationError(LoginValidateErrorMessage.EMPTY_FIELDS)

        isEmailBlank() -> emitValidationError(LoginValidateErrorMessage.EMPTY_EMAIL)

        isEmailInvalid() -> emitValidationError(LoginValidateErrorMessage.INVALID_EMAIL)

        isPasswordBlank() -> emitValidationError(LoginValidateErrorMessage.EMPTY_PASSWORD)

        isPasswordTooShort() -> emitValidationError(LoginValidateErrorMessage.SMALL_PASSWORD)

        else -> true
    }

    /**
     * This takes its own arguments, so calling it directly skips validateFields.
     */
    fun loginWithEmailAndPassword(email: String, password: String) {
        viewModelScope.launch {
            loginWithEmailAndPasswordUseCase.execute(email, password)
                .onStart {
                    _uiState.emit(ViewState.Loading())
                }
                .catch {
                    // The HTTP status goes along as the error code, so that login tells a payment due (402).
                    _uiState.emit(ViewState.Error(it.message.orEmpty(), (it.cause as? ResponseException)?.response?.status?.value?.toString()))
                    // This runs after the Error state is emitted and clears the shared session.
                    onLoginFailed()
                }.collect {
                    _uiState.emit(ViewState.Success(it))

                    // This is posted once per emitted session, after the Success state.
                    EventBus.getDefault().post(LoginSuccessEvent())
                }
        }
    }

    fun showDialog() {
        _dialog.value = true
    }
}
