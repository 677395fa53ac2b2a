/*
 * Shows a contact form, checks its fields on the device and hands a ContactUs to the view model,
 * then reacts to the view model's uiState flow. The click handler only starts a send. The outcome
 * comes back through the collected state, which drives the progress bar, the button and the
 * toasts. The binding is created in onCreateView and must exist before onViewCreated wires the
 * listeners to it.
 */
package br.com.velrerix.presentation.contact_support

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.shared.feature.contact_us.presentation.ContactUsViewModel
import databinding.ContactUsFragmentBinding
import kotlinx.coroutines.launch
import model.ContactUs
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState

/** The contact form: name, e-mail and message are required; sent, it is cleared. */
open class ContactUsFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    lateinit var binding: ContactUsFragmentBinding
    private val viewModel: ContactUsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ContactUsFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sendButton.setOnClickListener { send() }
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed
        // and starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                binding.progress.isVisible = state is ViewState.Loading
                // The progress bar shows and the button is disabled while loading, so a second
                // send can't start before the first answers.
                binding.sendButton.isEnabled = state !is ViewState.Loading
                when (state) {
                    is ViewState.Success -> {
                        requireContext().showLongToast(getString(R.string.contact_us_sent))
                        // Only subject and message are cleared; name, e-mail and phone stay filled
                        // for the next message.
                        listOf(binding.subject, binding.message).forEach { it.text = null }
                    }
                    is ViewState.Error -> requireContext().showLongToast(getString(R.string.contact_us_error))
                    else -> Unit
                }
            }
        }
    }

    private fun send() {
        fun text(field: android.widget.EditText) = field.text.toString().trim()
        // Checks run in this order and only the first failing field gets an error: an empty name
        // plus a bad e-mail marks only the name.
        val problem = when {
            text(binding.name).isEmpty() -> binding.name to R.string.contact_us_name_required
            // A blank e-mail also fails the pattern, so no separate empty check is needed.
            !Patterns.EMAIL_ADDRESS.matcher(text(binding.email)).matches() -> binding.email to R.string.contact_us_email_invalid
            text(binding.message).isEmpty() -> binding.message to R.string.contact_us_message_required
            else -> null
        }
        if (problem != null) {
            problem.first.error = getString(problem.second)
            return
        }
        // Every value is trimmed, and a blank phone or subject is sent as null.
        viewModel.sendContactSupport(
            ContactUs(text(binding.name), text(binding.email), text(binding.phone).ifEmpty { null }, text(binding.subject).ifEmpty { null }, text(binding.message)),
        )
    }
}
