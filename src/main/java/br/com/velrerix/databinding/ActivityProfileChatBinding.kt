/*
 * Finds the chat screen's views by id and ties the observation text field to the view model's
 * observation value in both directions. Setting viewModel wires the Send button and a text
 * watcher, then starts observing if a lifecycle owner is already set. If no owner is set yet, the
 * same step runs later through onLifecycleOwnerChanged. Each direction compares before it writes,
 * so a value pushed into the field does not bounce back into the model.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.chat.page.ProfileChatActivity
import br.com.velrerix.presentation.profile.chat.page.ProfileChatViewModel

/** Binding of layout activity_profile_chat: the observation typed is two-way bound, Send sends it. */
class ActivityProfileChatBinding(root: View) : ViewDataBinding(root) {
    /**
     * Wraps the toolbar so callers reach it as navigationToolbar.toolbar.
     */
    class NavigationToolbar(val toolbar: Toolbar)

    /**
     * requireViewById throws if the layout lacks the id, so a renamed id fails when the binding is
     * built rather than on first use.
     */
    val navigationToolbar = NavigationToolbar(root.requireViewById(R.id.navigation_toolbar))
    val rvChat: RecyclerView = root.requireViewById(R.id.rv_chat)
    val tvProfileChatInfoTitle: TextView = root.requireViewById(R.id.tv_profile_chat_info_title)
    val etObservation: EditText = root.requireViewById(R.id.et_profile_chat_observation)
    val btSend: Button = root.requireViewById(R.id.bt_profile_chat_send)

    /**
     * Kept for callers; nothing in this binding reads it.
     */
    var activity: ProfileChatActivity? = null

    var viewModel: ProfileChatViewModel? = null
        set(value) {
            field = value
            // Each assignment replaces the click listener, so Send calls only the latest view
            // model, and a null value makes the button do nothing.
            btSend.setOnClickListener { value?.sendContestation() }
            // The typed text is written into the model only when it differs, so the observer's
            // setText below does not feed back into the model.
            etObservation.doAfterTextChanged { text ->
                if (value?.contestationInput?.observation?.value != text?.toString()) value?.contestationInput?.observation?.value = text?.toString()
            }
            // If no owner is set yet, observing is left to onLifecycleOwnerChanged.
            lifecycleOwner?.let(::onLifecycleOwnerChanged)
        }

    override fun onLifecycleOwnerChanged(owner: LifecycleOwner?) {
        // With no view model, or no observation in it, there is nothing to observe yet; the
        // viewModel setter calls back here once a model is set.
        val observation = viewModel?.contestationInput?.observation ?: return
        // setText runs only when the text differs, so an echo of the user's own typing does not
        // reset the field. A null value counts as empty in the comparison.
        owner?.let { observation.observe(it) { text -> if (etObservation.text.toString() != text.orEmpty()) etObservation.setText(text) } }
    }
}
