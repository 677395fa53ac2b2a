/*
 * Runs the code login screen: a code field, an enter button and a link to request a code. Code
 * changes and the login click go to the view model as events. Its eventFlow feeds a local
 * ViewState that switches the screen between the button, a spinner and an error line. A Success
 * state also calls onLoginSuccess.
 */
package br.com.velrerix.presentation.user.login.screens.login_with_code

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import destination.LoginDestination
import event.LoginCodeEvent
import org.koin.androidx.compose.koinViewModel
import theme.AppTheme
import ui.textfield.ICTextCode
import viewstate.ViewState

/** The code login: the five characters of the code, then enter; or ask for a code by e-mail. */
@Composable
fun LoginScreen(
    navigateTo: (LoginDestination) -> Unit,
    onLoginSuccess: () -> Unit,
    viewModel: LoginCodeViewModel = koinViewModel(),
) {
    // Starts as Idle, so the button shows before the view model emits anything. remember keeps the
    // state across recompositions but not across configuration changes.
    var state by remember { mutableStateOf<ViewState<*>>(ViewState.Idle<Unit>()) }
    // Keyed on the view model, so collection restarts only when a different view model is passed
    // in; it stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect {
            state = it
            // onLoginSuccess runs once for each Success emitted, so a repeated Success calls it
            // again.
            if (it is ViewState.Success) onLoginSuccess()
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.login_code_title), style = AppTheme.typography.title.medium)
        ICTextCode(onValueChanged = { viewModel.onEvent(LoginCodeEvent.CodeChanged(it)) })
        (state as? ViewState.Error)?.let { Text(stringResource(R.string.login_code_invalid), color = AppTheme.colors.error) }
        // While Loading the button is removed, so a second login click cannot be sent until the
        // state changes.
        if (state is ViewState.Loading) {
            CircularProgressIndicator()
        } else {
            Button(onClick = { viewModel.onEvent(LoginCodeEvent.LoginClicked) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.login_enter))
            }
        }
        TextButton(onClick = { navigateTo(LoginDestination.RetrieveCode) }) { Text(stringResource(R.string.login_code_retrieve)) }
    }
}
