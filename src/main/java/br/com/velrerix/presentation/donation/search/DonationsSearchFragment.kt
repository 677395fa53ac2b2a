/*
 * Runs a donation type search that follows the text field and shows loading, error, empty or
 * result views. Each text change passes the text to updateSearchEnabled, fetchDonations and
 * saveSearchAfterDelayTime, in that order. The keyboard's search action calls saveSearch directly.
 * Results are shown through DonationTypeAdapter with sharing turned on, and shareResult then
 * starts ShareHandler or shows a toast. The first view creation runs an empty query.
 */
package br.com.velrerix.presentation.donation.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.donation.options.DonationTypeAdapter
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import share.ShareHandler
import viewstate.ViewState

/** Searches the donation types as the text changes; the query is saved in the history, a type can be shared. */
class DonationsSearchFragment : Fragment() {
    private val viewModel: DonationsSearchViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.donations_search_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = view.requireViewById<EditText>(R.id.donations_search_field)
        val list = view.requireViewById<RecyclerView>(R.id.donations_search_list).apply { layoutManager = LinearLayoutManager(context) }
        val loading = view.requireViewById<View>(R.id.view_container_load)
        val empty = view.requireViewById<View>(R.id.view_container_empty)
        val error = view.requireViewById<View>(R.id.view_container_error)
        // Sets the text of the empty layout for this screen.
        view.requireViewById<TextView>(R.id.empty_text).setText(R.string.donation_type_empty_text)
        view.requireViewById<Button>(R.id.error_retry).setOnClickListener { viewModel.onRetryClick() }
        // Fires on every edit, so typing a word makes one call of each per character.
        field.doAfterTextChanged {
            val text = it.toString()
            viewModel.updateSearchEnabled(text)
            viewModel.fetchDonations(text)
            viewModel.saveSearchAfterDelayTime(text)
        }
        // Returns true only for the search action, which consumes it; other actions go on to the
        // field's default handling.
        field.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) viewModel.saveSearch(field.text.toString()) }
        }
        // Only Success replaces the adapter, and the list's own visibility is never changed, so
        // other states keep the last results beneath the loading or error view.
        viewModel.donationsState.observe(viewLifecycleOwner) { state ->
            loading.isVisible = state is ViewState.Loading
            error.isVisible = state is ViewState.Error
            // Set on every state; when the state is not an error, or the message is null or empty,
            // the fallback text is used.
            view.requireViewById<TextView>(R.id.error_text).text = (state as? ViewState.Error)?.message?.ifEmpty { null } ?: getString(R.string.donation_error)
            (state as? ViewState.Success)?.let { success ->
                list.adapter = DonationTypeAdapter(success.data) { type ->
                    viewModel.share(type)
                }
            }
        }
        // The empty view's visibility comes from its own LiveData, not from donationsState.
        viewModel.isEmpty.observe(viewLifecycleOwner) { empty.isVisible = it }
        viewModel.shareResult.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                // The data is cast to ShareContent; statuses other than SUCCESS and ERROR do
                // nothing.
                Status.SUCCESS -> ShareHandler(requireContext(), result.data as ShareContent).share()
                Status.ERROR -> requireContext().showLongToast(getString(R.string.share_error))
                else -> Unit
            }
        }
        // Runs the empty query only when no state exists, so a recreated view keeps the current
        // results.
        if (viewModel.donationsState.value == null) viewModel.fetchDonations("")
    }
}
