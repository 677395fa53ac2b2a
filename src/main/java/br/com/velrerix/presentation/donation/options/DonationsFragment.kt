/*
 * Shows the donation options held in DonationsViewModel's LiveData, as a loading, empty or error
 * view or as content with two lists and the bank account. The host may pass its app bar first. The
 * view binding lives from onViewCreated to onDestroyView. The first view creation starts the load,
 * and later ones reuse the state the view model already holds.
 */
package br.com.velrerix.presentation.donation.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.R
import br.com.velrerix.presentation.donation.search.DonationsSearchActivity
import com.google.android.material.appbar.AppBarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState
import br.com.velrerix.databinding.DonationOptionsBinding

/** The donations: highlighted options, projects and the bank account, with the way to the search. */
open class DonationsFragment : Fragment() {
    private val viewModel: DonationsViewModel by viewModel()
    /**
     * Null outside the view's lifetime; cleared in onDestroyView so destroyed views are not kept.
     */
    private var binding: DonationOptionsBinding? = null
    /**
     * Only read in onViewCreated, so setAppBar takes effect only when it is called before the view
     * is created.
     */
    private var appBar: AppBarLayout? = null

    /** The host's app bar, lifted while the options scroll under it. */
    fun setAppBar(appBar: AppBarLayout) {
        this.appBar = appBar
    }

    /**
     * Throws when called before onViewCreated or after onDestroyView.
     */
    fun donationBinding(): DonationOptionsBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.donation_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer captures this local copy, so it keeps binding to this view even after the
        // field is reset.
        val binding = DonationOptionsBinding(view).also { binding = it }
        appBar?.setLiftOnScrollTargetViewId(R.id.donation_view_container_main)
        binding.highlightList.layoutManager = LinearLayoutManager(context)
        binding.projectsList.layoutManager = LinearLayoutManager(context)
        binding.searchButton.setOnClickListener { DonationsSearchActivity.start(requireContext()) }
        binding.errorInclude.retryButton.setOnClickListener { viewModel.load() }
        // An error with a null or empty message falls back to the generic donation error text.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Loading -> binding.showLoading()
                is ViewState.Empty -> binding.showEmpty()
                is ViewState.Error -> binding.showError(state.message?.ifEmpty { null } ?: getString(R.string.donation_error))
                is ViewState.Success -> {
                    binding.showContent()
                    val options = state.data
                    // New adapters are made on each success, without a share callback, so these
                    // rows show no share button.
                    binding.highlightList.adapter = DonationTypeAdapter(options.highlighted)
                    binding.projectsList.adapter = DonationTypeAdapter(options.projects)
                    // Each group is hidden when its list is empty, so a result with only projects
                    // shows no highlight group.
                    if (options.highlighted.isEmpty()) binding.hideHighlightGroup() else binding.showHighlightGroup()
                    if (options.projects.isEmpty()) binding.hideProjectsGroup() else binding.showProjectsGroup()
                    // With an account, its text is filled and its group shown, and a missing pix
                    // key becomes an empty string. With no account, the group is hidden.
                    options.account?.let {
                        binding.accountText.text = getString(R.string.donation_account_text, it.bank, it.agency, it.account, it.holder, it.pixKey.orEmpty())
                        binding.showAccountGroup()
                    } ?: binding.hideAccountGroup()
                }
                else -> Unit
            }
        }
        // Loads only when no state exists yet, so a recreated view keeps what the view model
        // already has.
        if (viewModel.state.value == null) viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
