/*
 * Asks for the token that confirms a new e-mail address. The address arrives as an intent extra
 * and reaches ChangeEmailTokenViewModel as a Koin parameter. The screen shows the address, sends
 * the trimmed token and can ask for a resend. A Success state shows a toast, sets RESULT_OK and
 * finishes.
 */
package br.com.velrerix.presentation.settings.change_email.token

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.presentation.profile.ProfileScaffold
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme
import viewstate.ViewState

/** Confirms the new e-mail with the token sent to it; the token can be sent again. */
class ChangeEmailTokenActivity : AppCompatActivity() {
    /**
     * The lazy Koin delegate reads the extra when the view model is first used, by which point the
     * intent is set; a missing extra becomes an empty string.
     */
    private val viewModel: ChangeEmailTokenViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_EMAIL).orEmpty()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Plain remember, so the typed token is lost if the activity is recreated.
                var token by remember { mutableStateOf("") }
                val state by viewModel.state.collectAsState()
                // Keyed on state; only Success leads anywhere, and the other states are rendered
                // below.
                LaunchedEffect(state) {
                    if (state is ViewState.Success) {
                        showShortToast(getString(R.string.change_email_token_done))
                        // The result is set before finish so that it is in place when the activity
                        // closes.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                ProfileScaffold(stringResource(R.string.change_email_token_title), onBack = ::finish) {
                    // Shows the address the view model was built with.
                    Text(stringResource(R.string.change_email_token_info, viewModel.email))
                    OutlinedTextField(
                        value = token,
                        onValueChange = { token = it },
                        label = { Text(stringResource(R.string.change_email_token_field)) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Shows only a generic failure text with no server message, unlike the e-mail
                    // screen.
                    if (state is ViewState.Error) Text(stringResource(R.string.change_email_token_failed), color = MaterialTheme.colorScheme.error)
                    // Disabled for a blank token, including one made only of spaces, and while
                    // Loading; the token is trimmed before sending.
                    Button(onClick = { viewModel.sendToken(token.trim()) }, enabled = token.isNotBlank() && state !is ViewState.Loading, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.change_email_token_confirm))
                    }
                    // Resend does not depend on the token field and stays enabled in every state.
                    TextButton(onClick = viewModel::resendToken, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.change_email_token_resend))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Extra key shared by start() and the read that feeds the view model parameter.
         */
        private const val EXTRA_EMAIL = "br.com.velrerix.email"

        fun start(context: Context, email: String) =
            context.startActivity(Intent(context, ChangeEmailTokenActivity::class.java).putExtra(EXTRA_EMAIL, email))
    }
}
