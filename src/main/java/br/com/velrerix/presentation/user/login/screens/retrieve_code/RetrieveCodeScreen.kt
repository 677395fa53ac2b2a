/*
 * Lets the user ask for a login code by e-mail. The typed address is checked on the device against
 * the platform e-mail pattern. Only a match is trimmed and passed to RetrieveCodeUseCase, whose
 * flow is collected in a scope tied to this composition. A single nullable string resource id
 * holds the feedback line, so each outcome replaces the previous message.
 */
package br.com.velrerix.presentation.user.login.screens.retrieve_code

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.domain.usecase.login.RetrieveCodeUseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import theme.AppTheme

/** Asks for a login code sent to the e-mail given. */
@Composable
fun RetrieveCodeScreen(onBackPressed: () -> Unit, retrieveCode: RetrieveCodeUseCase = koinInject()) {
    var email by remember { mutableStateOf("") }
    // Null shows no feedback line; otherwise it holds the id of the string to display.
    var message by remember { mutableStateOf<Int?>(null) }
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize().padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.login_code_retrieve), style = AppTheme.typography.title.medium)
        OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text(stringResource(R.string.register_email)) }, modifier = Modifier.fillMaxWidth())
        message?.let { Text(stringResource(it)) }
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                    // A failed check makes no request; only the message changes.
                    message = R.string.login_error_invalid_email
                } else {
                    scope.launch {
                        // catch turns a failing flow into the error message, and each value the
                        // flow emits sets the sent message. A flow that completes without emitting
                        // leaves the previous message in place.
                        retrieveCode(email.trim()).catch { message = R.string.login_code_retrieve_error }.collect { message = R.string.login_code_sent }
                    }
                }
            },
        ) { Text(stringResource(R.string.login_code_send)) }
        TextButton(onClick = onBackPressed) { Text(stringResource(R.string.login_back)) }
    }
}
