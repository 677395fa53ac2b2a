/*
 * Builds the preaches tab from three child fragments stacked in a scrolling column under a search
 * button, all fed by one shared PreachHomeViewModel. The children read their list states through
 * the callback getters here. Every click they report goes to onItemClicked: a preach opens its
 * detail screen, and a series goes to the view model, which reloads the preach list filtered to
 * that series. The child fragments are added and the first load is started only when there is no
 * saved state.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import androidx.appcompat.widget.Toolbar
import br.com.velrerix.presentation.home.pro.HomeProActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import br.com.velrerix.R
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListCallbacks
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.HighlightedSeriesCallbacks
import br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list.HighlightedSeriesFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListCallbacks
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListFragment
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import series.PreachSeries

/**
 * The preaches tab: highlighted series, series and preaches, each in its own fragment. A tapped
 * preach opens its detail; a tapped series narrows the preach list to it.
 */
class PreachHomeFragment : Fragment(), HomeProActivity.HomeNavigationFragment, PreachHomeCallbacks, PreachListCallbacks, HighlightedSeriesCallbacks, PreachSeriesListCallbacks {
    private val viewModel by viewModel<PreachHomeViewModel>()

    // As a home tab: no toolbar or title of its own; a re-show loads the preaches again.
    override val titleText: String? = null
    override val toolbar: Toolbar? = null
    override fun refresh() = viewModel.load()
    override fun setTopInset(inset: Int) = Unit
    override fun handleBackPressed() = false

    /**
     * The container ids come from CONTAINERS, so onViewCreated can target the same FrameLayouts. A
     * ScrollView takes a single child, so everything sits in one column.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        column.addView(composeView {
            TextButton(onClick = { PreachSeriesSearchActivity.start(requireContext()) }) { Text(stringResource(R.string.preach_search)) }
        })
        CONTAINERS.forEach { column.addView(FrameLayout(requireContext()).apply { id = it }) }
        return ScrollView(requireContext()).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a restore the child fragment manager recreates the three children itself, so adding
        // them again would duplicate each list.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(CONTAINERS[0], HighlightedSeriesFragment())
                add(CONTAINERS[1], PreachSeriesListFragment())
                add(CONTAINERS[2], PreachListFragment())
            }
            viewModel.load()
        }
    }

    /**
     * Any other type, including null, is ignored.
     */
    override fun onItemClicked(item: Any?) {
        when (item) {
            is Preach -> PreachDetailActivity.start(requireActivity(), item.id, REQUEST_DETAIL)
            is PreachSeries -> viewModel.selectSeries(item)
        }
    }

    /**
     * The three click callbacks below drop their position arguments and go through onItemClicked,
     * so tap handling lives in one place.
     */
    override fun onPreachClicked(preach: Preach, position: Int) = onItemClicked(preach)

    /**
     * The state getters hand each child the view model's current ListState for its list.
     */
    override fun getPreachListState() = viewModel.preachState

    override fun onHighlightedPreachClicked(preach: Preach, position: Int, parentPosition: Int) = onItemClicked(preach)

    override fun getHighlightedSeriesState() = viewModel.highlightedState

    override fun onSeriesClicked(preachSeries: PreachSeries, position: Int, parentPosition: Int) = onItemClicked(preachSeries)

    override fun getSeriesState() = viewModel.seriesState

    companion object {
        /**
         * Request code sent with the detail launch.
         */
        private const val REQUEST_DETAIL = 555
        /**
         * Three view ids, generated once when the companion initializes and shared by every
         * instance. Index 0 holds the highlighted series, 1 the series list and 2 the preach list.
         */
        private val CONTAINERS = List(3) { View.generateViewId() }

        fun newInstance() = PreachHomeFragment()
    }
}
