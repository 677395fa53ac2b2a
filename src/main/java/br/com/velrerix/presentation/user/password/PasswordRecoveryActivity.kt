/*
 * Builds a one-field form in code, with no layout resource, to request a password recovery e-mail.
 * A click validates the trimmed address locally. A valid address is posted as a JSON object to the
 * recovery endpoint inside safeApiCall, launched in the activity's lifecycle scope. Success shows
 * a toast and closes the activity; an error shows a toast and keeps the form open for another try.
 */
package br.com.velrerix.presentation.user.password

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
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.koin.android.ext.android.inject

/** Asks the API to send the password recovery e-mail to the address given. */
class PasswordRecoveryActivity : BaseActivity() {
    private val httpClient: HttpClient by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.password_recovery_title)
        val email = EditText(this).apply {
            setHint(R.string.register_email)
            inputType = android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val send = Button(this).apply { setText(R.string.register_send) }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // setPadding takes raw pixels, not dp, so the visual gap differs between screen
                // densities.
                setPadding(48, 48, 48, 48)
                addView(email)
                addView(send)
            },
        )
        send.setOnClickListener {
            // Trimmed so surrounding spaces neither fail the pattern nor get sent to the server.
            val address = email.text.trim().toString()
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.error = getString(R.string.login_error_invalid_email)
                // The error is shown on the field itself, and no request is made.
                return@setOnClickListener
            }
            lifecycleScope.launch {
                val result = safeApiCall {
                    httpClient.post {
                        url("api/v1/password_recovery/")
                        // The body is built by hand with a single email key, so no serializable
                        // request class is needed.
                        setBody(JsonObject(mapOf("email" to JsonPrimitive(address))))
                        applyDefaults()
                    }
                    // The response body is never read; the block yields Success once post returns.
                    Result.Success(Unit)
                }
                when (result) {
                    is Result.Success -> {
                        showLongToast(getString(R.string.password_recovery_sent))
                        // The activity finishes only on success, so after an error the user can
                        // correct the address and send again.
                        finish()
                    }
                    is Result.Error -> showLongToast(getString(R.string.password_recovery_error))
                }
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PasswordRecoveryActivity::class.java))
        }
    }
}
