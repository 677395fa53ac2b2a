package br.com.velrerix.domain.enums.login

import br.com.velrerix.R

/** Why the login fields were refused, with the message the screen shows. */
enum class LoginValidateErrorMessage(val stringId: Int) {
    EMPTY_FIELDS(R.string.login_error_empty_fields),
    EMPTY_EMAIL(R.string.login_error_empty_email),
    INVALID_EMAIL(R.string.login_error_invalid_email),
    EMPTY_PASSWORD(R.string.login_error_empty_password),
    SMALL_PASSWORD(R.string.login_error_small_password),
}
