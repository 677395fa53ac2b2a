/*
 * Takes a new e-mail address on one Compose screen and sends its trimmed text through
 * ChangeEmailViewModel. The view model's state drives the screen: Loading disables the button,
 * Error shows a message, and Success opens ChangeEmailTokenActivity with the address and closes
 * this screen.
 */
package br.com.velrerix.presentation.settings.change_email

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.ProfileScaffold
import br.com.velrerix.presentation.settings.change_email.token.ChangeEmailTokenActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme
import viewstate.ViewState

/** Change e-mail: the new address, checked on the device and sent; then its token is asked for. */
class ChangeEmailActivity : AppCompatActivity() {
    private val viewModel: ChangeEmailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Uses remember, not rememberSaveable, so the typed text does not survive a
                // recreation.
                var email by remember { mutableStateOf("") }
                val state by viewModel.state.collectAsState()
                // Keyed on state, so it runs once per state change, and only Success acts.
                LaunchedEffect(state) {
                    if (state is ViewState.Success) {
                        // resetState runs first; then the token screen gets the field's text,
                        // trimmed as it was for changeEmail.
                        viewModel.resetState()
                        ChangeEmailTokenActivity.start(this@ChangeEmailActivity, email.trim())
                        finish()
                    }
                }
                ProfileScaffold(stringResource(R.string.change_email_title), onBack = ::finish) {
                    OutlinedTextField(
                        value = email,
                        onValueChange = { email = it },
                        label = { Text(stringResource(R.string.change_email_field)) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    (state as? ViewState.Error)?.let {
                        // A server message is shown when it is present and not blank; a null or
                        // blank one falls back to the generic failure text.
                        Text(it.message?.ifBlank { null } ?: stringResource(R.string.change_email_failed), color = MaterialTheme.colorScheme.error)
                    }
                    // Leading and trailing spaces are dropped before sending; empty input is not
                    // blocked on this screen.
                    Button(onClick = { viewModel.changeEmail(email.trim()) }, enabled = state !is ViewState.Loading, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.change_email_submit))
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ChangeEmailActivity::class.java))
    }
}
