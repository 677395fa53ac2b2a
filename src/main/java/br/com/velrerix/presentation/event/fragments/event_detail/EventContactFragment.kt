/*
 * Shows an event's contact details from the detail view model shared with the activity, with phone
 * numbers passed through a country code picker. onCreateView inflates the binding, and
 * onViewCreated links the picker to its number edit text and then collects the detail responses.
 * On success it binds the contact, then sends the cellphone and WhatsApp numbers that start with
 * "+" through copyNumberTo. That method reads the number back from the edit text the picker was
 * linked to.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import br.com.velrerix.databinding.EventContactBinding

class EventContactFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment sees the same detail responses as its host.
     */
    private val viewModel: EventDetailViewModel by activityViewModel()

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: EventContactBinding

    // Lets the country code picker split the number, then shows the carrier part it wrote to the edit text
    private fun copyNumberTo(textView: TextView, number: String) {
        binding.countryCodePicker.fullNumber = number
        // Reads the edit text the picker was registered to in onViewCreated, so this depends on
        // that registration happening first.
        textView.text = binding.numberEditText.text.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventContactBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.countryCodePicker.apply {
            // Must run before the flow is collected, because copyNumberTo reads the split number
            // back from this edit text.
            registerCarrierNumberEditText(binding.numberEditText)
        }

        lifecycleScope.launch {
            // collectLatest drops work for an older response when a newer one arrives. Responses
            // that are not successful, or whose data is not an EventDetailModel, leave the view
            // unchanged.
            viewModel.eventDetailModelResponseFlow.collectLatest { response ->
                if (response.status == Status.SUCCESS) {
                    ((response.data as? EventDetailModel)?.let { eventContact ->
                        binding.contact = eventContact.contact

                        // A null cellphone or whatsapp skips its text view entirely.
                        eventContact.contact.cellphone?.let { cellphone ->
                            if (cellphone.startsWith("+")) {
                                // Only numbers with a leading "+" go through the picker; other
                                // numbers are not changed here.
                                copyNumberTo(binding.eventContactCellphoneTextView, cellphone)
                            }
                        }

                        eventContact.contact.whatsapp?.let { whatsapp ->
                            if (whatsapp.startsWith("+")) {
                                copyNumberTo(binding.eventContactWhatsappTextView, whatsapp)
                            }
                        }
                    })
                }
            }
        }
    }
}
