/*
 * Builds a registration form in code, optionally prefilled from a Google sign-in, and posts it to
 * the register endpoint. onCreate fills the name and e-mail fields from extras and validates on
 * click. It disables the button while the request runs. On success it returns RESULT_OK with the
 * e-mail and password so the caller can go on to login. The Google token and id extras never
 * appear in the form but are read again when the request is built. Both starters use
 * startActivityForResult, so the outcome reaches the caller's onActivityResult with the given
 * request code.
 */
package br.com.velrerix.presentation.user.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.android.ext.android.inject

/**
 * Creates the account (name, e-mail, password; with the Google account's token when it comes from a
 * Google sign-in). The e-mail must be validated before the first login, so the result hands the
 * e-mail and password back to login.
 */
class RegisterActivity : BaseActivity() {
    /**
     * If the client uses apiJson, properties go out in snake_case, so fullName becomes full_name.
     * With explicitNulls off, null Google fields are left out of the body.
     */
    @Serializable
    private class RegisterRequest(val fullName: String, val email: String, val password: String, val googleToken: String?, val googleId: String?)

    private val httpClient: HttpClient by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.register_title)
        /**
         * setText(null) leaves an EditText empty, so a missing extra just gives a blank field.
         */
        fun field(hint: Int, text: String?, type: Int) = EditText(this).apply {
            setHint(hint)
            setText(text)
            inputType = type
        }
        val name = field(R.string.register_name, intent.getStringExtra(EXTRA_NAME), android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        val email = field(R.string.register_email, intent.getStringExtra(EXTRA_EMAIL), android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        val password = field(R.string.register_password, null, android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD)
        val send = Button(this).apply { setText(R.string.register_send) }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(48, 48, 48, 48)
                listOf(name, email, password, send).forEach(::addView)
            },
        )
        send.setOnClickListener {
            // Checks run in order and only the first failure is reported. For example, a blank
            // name together with a bad e-mail marks only the name field.
            val problem = when {
                name.text.isBlank() -> name to R.string.register_name_required
                !Patterns.EMAIL_ADDRESS.matcher(email.text.trim()).matches() -> email to R.string.login_error_invalid_email
                // The password needs at least 3 characters: two characters fail and three pass. It
                // is not trimmed, so spaces count toward the length.
                password.text.length < 3 -> password to R.string.login_error_small_password
                else -> null
            }
            if (problem != null) {
                problem.first.error = getString(problem.second)
                return@setOnClickListener
            }
            // Disabled before launching so a second tap cannot start a parallel request; it is
            // re-enabled after the call, whatever the result.
            send.isEnabled = false
            lifecycleScope.launch {
                // Name and e-mail are trimmed, while the password is sent exactly as typed. After
                // a plain start the Google extras are absent, so both Google fields are null.
                val request = RegisterRequest(
                    name.text.trim().toString(), email.text.trim().toString(), password.text.toString(),
                    intent.getStringExtra(EXTRA_GOOGLE_TOKEN), intent.getStringExtra(EXTRA_GOOGLE_ID),
                )
                val result = safeApiCall {
                    httpClient.post {
                        url("api/v1/register/")
                        setBody(request)
                        applyDefaults()
                    }
                    Result.Success(Unit)
                }
                send.isEnabled = true
                when (result) {
                    is Result.Success -> {
                        // The caller must read these exact key strings; they are literals here,
                        // not shared constants.
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("PARAM_NEED_VALIDATE_EMAIL", true)
                                .putExtra("PARAM_EMAIL", request.email).putExtra("PARAM_PASSWORD", request.password),
                        )
                        finish()
                    }
                    is Result.Error -> showLongToast(getString(R.string.register_error))
                }
            }
        }
    }

    companion object {
        /**
         * The keys are private, so only this class's factory functions can set the prefill extras.
         */
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        private const val EXTRA_GOOGLE_TOKEN = "EXTRA_GOOGLE_TOKEN"
        private const val EXTRA_GOOGLE_ID = "EXTRA_GOOGLE_ID"

        /**
         * Opens an empty form; no extras are set, so the request carries no Google data.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, RegisterActivity::class.java), requestCode)
        }

        /** Registration prefilled from the Google account: its e-mail (the credential's id) and given name. */
        fun startWithGoogleAccount(activity: Activity, googleIdToken: String?, id: String?, givenName: String?, requestCode: Int) {
            // The same id value fills both EXTRA_GOOGLE_ID and EXTRA_EMAIL, so editing the e-mail
            // field does not change the id that is sent.
            activity.startActivityForResult(
                Intent(activity, RegisterActivity::class.java).putExtra(EXTRA_GOOGLE_TOKEN, googleIdToken)
                    .putExtra(EXTRA_GOOGLE_ID, id).putExtra(EXTRA_EMAIL, id).putExtra(EXTRA_NAME, givenName),
                requestCode,
            )
        }
    }
}
