/*
 * Shows reading plans in the list from BaseListFragment under a PRO tab toolbar. The parent
 * inflates the given layout. onViewCreated then installs the toolbar, subscribes to the view
 * model's state with the view's lifecycle and asks it to load, building a new adapter on every
 * state. A state that is not Success, such as a loading one, yields an adapter over an empty list.
 * The class is open, and its toolbar is found by id in the root view instead of through a binding.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import base.BaseListFragment
import br.com.velrerix.R
import app.decoration.SpacingItemDecoration as SpacingDecoration
import br.com.velrerix.presentation.readingplan.ReadingPlanAdapter
import br.com.velrerix.presentation.readingplan.ReadingPlanViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState

open class HomeProReadingPlanFragment : BaseListFragment(), HomeProActivity.HomeNavigationFragment {
    companion object Factory {
        fun create(): HomeProReadingPlanFragment = HomeProReadingPlanFragment()
    }

    /**
     * Resolved with requireViewById on first read and then reused. Reading it before rootView
     * holds the inflated layout fails, and a layout without R.id.toolbar throws.
     */
    private val toolbarLazy: Lazy<Toolbar> =
        lazy {
            rootView.requireViewById(R.id.toolbar)
        }

    override val titleText: String
        get() = getString(R.string.option_reading_plan)

    override val toolbar: Toolbar
        get() = toolbarLazy.value

    override fun refresh() {
    }

    override fun setTopInset(inset: Int) {
        // The inset replaces the one set before, so re-showing the tab does not add up spacing.
        recyclerLayout.recyclerView.run { if (itemDecorationCount > 0) removeItemDecorationAt(0) }
        recyclerLayout.recyclerView.addItemDecoration(SpacingDecoration(0, inset))
    }

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        super.inflateView(
            inflater,
            container,
            savedInstanceState,
            R.layout.home_pro_reading_plan_list_fragment,
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // The reading plans fill the list.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            recyclerLayout.recyclerView.adapter = ReadingPlanAdapter((state as? ViewState.Success)?.data.orEmpty())
        }
        // Called after the observer is registered, so the states produced by this load reach the
        // list.
        viewModel.load()
    }

    /**
     * Koin's viewModel delegate resolves the ReadingPlanViewModel lazily on first use, scoped to
     * this fragment.
     */
    private val viewModel: ReadingPlanViewModel by viewModel()

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(toolbar)
        requireActivity().title = titleText
    }
}
