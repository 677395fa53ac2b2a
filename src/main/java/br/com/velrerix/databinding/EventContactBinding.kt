/*
 * Shows an event's contact details. Each time contact is set, executePendingBindings runs at once:
 * it hides the whole root when the contact is empty and fills four rows. Each row shows its value,
 * hides when the value is null or blank, and on a tap passes the value to the matching callback
 * held by the contact. The country code picker and the number field are only exposed and are never
 * filled here.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventDetailModel
import com.hbb20.CountryCodePicker

/** Binding of layout event_contact: one row per way to reach the organisers, each calling the detail's callbacks. */
class EventContactBinding(root: View) : ViewDataBinding(root) {
    /**
     * Exposed for callers; executePendingBindings leaves this field untouched.
     */
    val countryCodePicker: CountryCodePicker = root.requireViewById(R.id.country_code_picker)
    val numberEditText: EditText = root.requireViewById(R.id.number_edit_text)
    val eventContactCellphoneTextView: TextView = root.requireViewById(R.id.event_contact_cellphone_text_view)
    val eventContactWhatsappTextView: TextView = root.requireViewById(R.id.event_contact_whatsapp_text_view)
    /**
     * Private, because only executePendingBindings fills these two rows.
     */
    private val email: TextView = root.requireViewById(R.id.event_contact_email_text_view)
    private val site: TextView = root.requireViewById(R.id.event_contact_site_text_view)

    var contact: EventDetailModel.Contact? = null
        set(value) {
            field = value
            // Binds at once on every assignment. Setting null leaves the views as they were,
            // because executePendingBindings returns early.
            executePendingBindings()
        }

    /**
     * Text, visibility and the click listener are set together on every bind, so a reused row
     * keeps no listener from an earlier contact. A blank value hides the row, so its listener
     * cannot be tapped.
     */
    private fun TextView.bind(value: String?, action: (String) -> Unit) {
        text = value
        isVisible = !value.isNullOrBlank()
        setOnClickListener { value?.let(action) }
    }

    override fun executePendingBindings() {
        val contact = contact ?: return
        // The rows are still bound when the whole layout is hidden, so a later non-empty contact
        // shows up-to-date rows.
        root.isVisible = !contact.isEmpty
        eventContactCellphoneTextView.bind(contact.cellphone, contact.callbacks::onPhoneCall)
        eventContactWhatsappTextView.bind(contact.whatsapp, contact.callbacks::onWhatsappChat)
        email.bind(contact.email, contact.callbacks::onSendEmail)
        site.bind(contact.site, contact.callbacks::onOpenUrl)
    }

    companion object {
        /**
         * Inflated with no parent, so the root's layout params from the XML are not applied, and
         * the caller must attach root to a container itself.
         */
        fun inflate(inflater: LayoutInflater) = EventContactBinding(inflater.inflate(R.layout.event_contact, null, false))
    }
}
