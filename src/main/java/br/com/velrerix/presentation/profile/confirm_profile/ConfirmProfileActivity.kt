/*
 * Shows the member profile from ConfirmProfileViewModel and lets the user confirm it, unlink, or
 * contest it in ProfileChatActivity. Two StateFlows drive the screen. profileState chooses between
 * the data, a retry button and a spinner, while validationState gates the confirm and unlink
 * buttons and triggers the toasts. Returning from the chat with new messages reloads the profile.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.presentation.profile.ProfileScaffold
import br.com.velrerix.presentation.profile.chat.page.ProfileChatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme
import viewstate.ViewState

/** Confirm my member profile: its data, confirm it, unlink the user, or contest it in the chat. */
class ConfirmProfileActivity : AppCompatActivity() {
    private val viewModel: ConfirmProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val profile by viewModel.profileState.collectAsState()
                val validation by viewModel.validationState.collectAsState()
                // Keyed on the validation value, so this runs once per new value. Success toasts
                // and closes the screen, Error toasts and stays, and other states do nothing.
                LaunchedEffect(validation) {
                    when (validation) {
                        is ViewState.Success -> {
                            showShortToast(getString(R.string.confirm_profile_done))
                            finish()
                        }
                        is ViewState.Error -> showShortToast(getString(R.string.confirm_profile_failed))
                        else -> Unit
                    }
                }
                ProfileScaffold(stringResource(R.string.confirm_profile_title), onBack = ::finish) {
                    // Error offers a retry through onRetryClick; anything other than Success or
                    // Error shows a spinner.
                    when (val state = profile) {
                        is ViewState.Success -> {
                            // The cast expects MemberProfile data; any other data would throw
                            // ClassCastException.
                            val data = state.data as MemberProfile
                            // Missing fields show as empty strings inside the formatted labels.
                            Text(stringResource(R.string.confirm_profile_name, data.fullName.orEmpty()))
                            Text(stringResource(R.string.confirm_profile_email, data.email.orEmpty()))
                            Text(stringResource(R.string.confirm_profile_phone, data.phone.orEmpty()))
                            Text(stringResource(R.string.confirm_profile_birth_date, data.birthDate.orEmpty()))
                            Spacer(Modifier.height(24.dp))
                            // Confirm and unlink are disabled while validation is Loading, which
                            // blocks a second request while one is in flight.
                            Button(onClick = viewModel::updateWasUserValidated, enabled = validation !is ViewState.Loading, modifier = Modifier.fillMaxWidth()) {
                                Text(stringResource(R.string.confirm_profile_confirm))
                            }
                            // ArrayList(...) copies the observations into a new list for the chat
                            // launch, which also passes the name and REQUEST_CHAT so the result
                            // returns to onActivityResult.
                            OutlinedButton(
                                onClick = { ProfileChatActivity.start(this@ConfirmProfileActivity, ArrayList(data.observations), data.fullName, REQUEST_CHAT) },
                                modifier = Modifier.fillMaxWidth(),
                            ) { Text(stringResource(R.string.confirm_profile_contest)) }
                            TextButton(onClick = viewModel::unlinkUser, enabled = validation !is ViewState.Loading, modifier = Modifier.fillMaxWidth()) {
                                Text(stringResource(R.string.confirm_profile_unlink))
                            }
                        }
                        is ViewState.Error -> TextButton(onClick = viewModel::onRetryClick) { Text(stringResource(R.string.error_message)) }
                        else -> CircularProgressIndicator(Modifier.padding(16.dp))
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // New observations sent in the chat: the profile is read again with them.
        if (requestCode == REQUEST_CHAT && resultCode == ProfileChatActivity.RESULT_CHAT_NEW_MESSAGES) viewModel.getMemberProfile()
    }

    companion object {
        /**
         * Request code for the chat launch; onActivityResult acts only on results that carry it.
         */
        private const val REQUEST_CHAT = 31

        /**
         * Plain launch with no extras; the screen gets its data from the view model.
         */
        fun start(context: Context) = context.startActivity(Intent(context, ConfirmProfileActivity::class.java))
    }
}
