/*
 * Looks up the contact form's views once, at construction. Its inflate keeps the container for
 * layout parameters but does not attach the view. The binding can also be built on any root
 * holding these ids, as HomeProContactUsBinding does.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R

/** Binding of layout contact_us_fragment: the contact form. */
class ContactUsFragmentBinding(root: View) : ViewDataBinding(root) {
    val contentLayout: ViewGroup = root.requireViewById(R.id.contact_us_content)
    val name: EditText = root.requireViewById(R.id.contact_us_name)
    val email: EditText = root.requireViewById(R.id.contact_us_email)
    val phone: EditText = root.requireViewById(R.id.contact_us_phone)
    val subject: EditText = root.requireViewById(R.id.contact_us_subject)
    val message: EditText = root.requireViewById(R.id.contact_us_message)
    val sendButton: Button = root.requireViewById(R.id.contact_us_send)
    val progress: ProgressBar = root.requireViewById(R.id.contact_us_progress)

    companion object {
        // attachToRoot is false, so the caller must add the returned root to the container itself.
        fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
            ContactUsFragmentBinding(inflater.inflate(R.layout.contact_us_fragment, container, false))
    }
}
