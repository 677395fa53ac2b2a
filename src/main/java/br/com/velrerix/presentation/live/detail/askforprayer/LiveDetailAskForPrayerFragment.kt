/*
 * Shows a Compose form inside a fragment that collects a prayer request and posts it through
 * SendPrayerRequestUseCase. The form values are Compose state held by the fragment, so the form
 * redraws as they change. send checks the name rule, then builds the request from the fields, the
 * optional event id in the arguments and the session user. It sends the request on the lifecycle
 * scope while the button is disabled. The outcome becomes a message shown below the button, and a
 * success clears the name, e-mail and phone.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.presentation.preach.pages.preach_home.composeView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import prayer.PrayerRequest
import session.SessionHolder

/**
 * The prayer-request form: name, e-mail, phone, anonymous and private. A request that is not
 * anonymous needs a name.
 */
class LiveDetailAskForPrayerFragment : Fragment() {
    private val name = mutableStateOf("")
    private val email = mutableStateOf("")
    private val phone = mutableStateOf("")
    private val anonymous = mutableStateOf(false)
    private val private = mutableStateOf(false)
    /**
     * String resource id of the message under the button; null shows nothing.
     */
    private val message = mutableStateOf<Int?>(null)
    /**
     * True while a request is in flight; it disables the send button so a second tap cannot start
     * another request.
     */
    private val sending = mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = composeView {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Field(name, R.string.prayer_name)
            Field(email, R.string.prayer_email)
            Field(phone, R.string.prayer_phone)
            Toggle(anonymous, R.string.prayer_anonymous)
            Toggle(private, R.string.prayer_private)
            Button(::send, enabled = !sending.value) { Text(stringResource(R.string.prayer_send)) }
            message.value?.let { Text(stringResource(it)) }
        }
    }

    private fun send() {
        // An anonymous request may go out with a blank name. Otherwise a blank or whitespace-only
        // name stops here with a message, and nothing is sent.
        if (!anonymous.value && name.value.isBlank()) {
            message.value = R.string.prayer_name_required
            return
        }
        // churchId is always null. getInt gives 0 when the key is absent, so both a missing
        // argument and an id of 0 mean no event. userId is null when the session has no user.
        val request = PrayerRequest(
            name = name.value, email = email.value, phone = phone.value, isAnonymous = anonymous.value,
            churchId = null, isPrivate = private.value,
            eventId = arguments?.getInt(ARG_EVENT)?.takeIf { it != 0 }, userId = SessionHolder.getInstance().user?.id?.toInt(),
        )
        sending.value = true
        lifecycleScope.launch {
            // runCatching turns any thrown error, including a network failure, into the failure
            // message. Only a success clears the contact fields; the anonymous and private choices
            // are kept either way.
            message.value = if (runCatching { get<SendPrayerRequestUseCase>().execute(request) }.isSuccess) {
                name.value = ""; email.value = ""; phone.value = ""
                R.string.prayer_sent
            } else {
                R.string.prayer_failed
            }
            // Reset after either outcome so the button is enabled again.
            sending.value = false
        }
    }

    /**
     * A full-width text field bound both ways to state; label is a string resource id.
     */
    @Composable
    private fun Field(state: MutableState<String>, label: Int) =
        OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) })

    /**
     * The whole row is toggleable, so tapping the label also flips the value.
     */
    @Composable
    private fun Toggle(state: MutableState<Boolean>, label: Int) =
        Row(Modifier.toggleable(state.value) { state.value = it }, verticalAlignment = Alignment.CenterVertically) {
            // A null onCheckedChange leaves the checkbox for display only, since the row handles
            // the taps.
            Checkbox(state.value, null)
            Text(stringResource(label))
        }

    companion object {
        private const val ARG_EVENT = "event_id"

        /**
         * Passing null leaves the key out of the arguments, which send then reads as no event.
         */
        fun newInstance(eventId: Int? = null) = LiveDetailAskForPrayerFragment().apply {
            arguments = Bundle().apply { eventId?.let { putInt(ARG_EVENT, it) } }
        }
    }
}
