/*
 * Walks through deleting the account in two stages on one Compose screen. The first stage only
 * records whether contributions stay anonymous. Once Next is pressed, Reasons gets a
 * DeleteAccountViewModel built by Koin with that choice and the request code. Reasons listens to
 * the view model's LiveData for loading the reason list and to its flows for the choices and the
 * delete result, and it marks the picked choice on the view model before deleteUserAccount runs. A
 * successful delete shows a toast, sets RESULT_OK and finishes.
 */
package br.com.velrerix.presentation.settings.delete_account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Observer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.presentation.profile.ProfileScaffold
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme
import viewstate.ViewState

/**
 * Delete account: keep the contributions anonymous or not, then a reason (with its text where the
 * reason asks for it); deleting ends the session.
 */
class DeleteAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to REQUEST_DELETE_ACCOUNT when the intent has no extra, which is the case for
        // intents built by start().
        val requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, REQUEST_DELETE_ACCOUNT)
        setContent {
            AppTheme {
                var anonymous by remember { mutableStateOf(false) }
                // Switches between the stages; once it is true, the checkbox is gone for good and
                // back only closes the screen.
                var anonymousChosen by remember { mutableStateOf(false) }
                ProfileScaffold(stringResource(R.string.delete_account_title), onBack = ::finish) {
                    if (!anonymousChosen) {
                        // The whole row toggles, so the checkbox takes no handler of its own.
                        Row(Modifier.fillMaxWidth().toggleable(anonymous, onValueChange = { anonymous = it }), verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = anonymous, onCheckedChange = null)
                            Text(stringResource(R.string.delete_account_anonymous))
                        }
                        Button(onClick = { anonymousChosen = true }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.profile_flow_next)) }
                    } else {
                        // Created only in the second stage, so anonymous is already fixed when it
                        // is passed in.
                        Reasons(koinViewModel { parametersOf(anonymous, requestCode) })
                    }
                }
            }
        }
    }

    @Composable
    private fun Reasons(viewModel: DeleteAccountViewModel) {
        // The LiveData is bridged into Compose state by hand. It starts Idle, which falls to the
        // progress indicator until the first value arrives.
        var state by remember { mutableStateOf<ViewState<Any?>>(ViewState.Idle()) }
        // Keyed on the view model: the observer is added once and removed when Reasons leaves
        // composition, since observeForever is not tied to any lifecycle.
        DisposableEffect(viewModel) {
            val observer = Observer<ViewState<Any?>> { state = it }
            viewModel.stateLiveData.observeForever(observer)
            onDispose { viewModel.stateLiveData.removeObserver(observer) }
        }
        val choices by viewModel.reasonChoicesFlow.collectAsState()
        val deleted by viewModel.deleteResultFlow.collectAsState()
        // Holds the reasonId of the tapped choice; while it is null, the delete button stays
        // disabled.
        var selected by remember { mutableStateOf<Int?>(null) }
        // A single extra string is shared by all choices, so text typed for one reason still shows
        // in the field of another.
        var extra by remember { mutableStateOf("") }
        // Keyed on the delete result; Idle and Loading do nothing here.
        LaunchedEffect(deleted) {
            when (deleted) {
                is ViewState.Success -> {
                    showShortToast(getString(R.string.delete_account_done))
                    setResult(RESULT_OK)
                    finish()
                }
                is ViewState.Error -> showShortToast(getString(R.string.delete_account_failed))
                else -> Unit
            }
        }
        // Success of the reason load shows the choices, Error offers a retry, and every other
        // state shows a spinner.
        when (state) {
            is ViewState.Success -> {
                Text(stringResource(R.string.delete_account_reason))
                // On a tap, clearSelections runs before this choice's selected flag is set, and
                // then the local id follows for the radio buttons.
                choices.forEach { choice ->
                    Row(
                        Modifier.fillMaxWidth().selectable(selected == choice.reasonId(), onClick = {
                            viewModel.clearSelections()
                            choice.selected().set(true)
                            selected = choice.reasonId()
                        }),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = selected == choice.reasonId(), onClick = null)
                        Text(choice.reason.title)
                    }
                    // The text field appears only under the selected choice, and only if its
                    // reason has hasExtra.
                    if (choice.reason.hasExtra && selected == choice.reasonId()) {
                        OutlinedTextField(
                            value = extra,
                            onValueChange = { extra = it; choice.extraText().set(it) },
                            label = { Text(stringResource(R.string.delete_account_extra)) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                // Enabled once a reason is picked and no delete is in progress; the extra text is
                // not required.
                Button(
                    onClick = viewModel::deleteUserAccount,
                    enabled = selected != null && deleted !is ViewState.Loading,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.delete_account_submit), color = MaterialTheme.colorScheme.onPrimary) }
            }
            is ViewState.Error -> TextButton(onClick = viewModel::onRetryClick) { Text(stringResource(R.string.error_message)) }
            else -> CircularProgressIndicator()
        }
    }

    companion object {
        /** The reasons the API gives for deleting an account. */
        const val REQUEST_DELETE_ACCOUNT = 1
        /**
         * Read in onCreate; when absent, the default request code is used.
         */
        private const val EXTRA_REQUEST_CODE = "br.com.velrerix.request_code"

        /**
         * Adds no request-code extra, so onCreate falls back to REQUEST_DELETE_ACCOUNT.
         */
        fun start(context: Context) = context.startActivity(Intent(context, DeleteAccountActivity::class.java))
    }
}
