/*
 * Shows the preach series from the view model shared with the parent fragment. The list state is
 * taken from the parent, which must implement PreachSeriesListCallbacks.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachSection
import br.com.velrerix.presentation.preach.pages.preach_home.composeView
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The preach series; its parent hears of a tap. */
class PreachSeriesListFragment : Fragment() {
    private val viewModel by viewModel<PreachHomeViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = composeView {
        val callbacks = requireParentFragment() as PreachSeriesListCallbacks
        // Untitled series show an empty title; a tap reports the series and its position, always
        // with 0 as the third argument.
        PreachSection(getString(R.string.preach_series_title), callbacks.seriesState, viewModel.series, { it.title.orEmpty() }) { series, position ->
            callbacks.onSeriesClicked(series, position, 0)
        }
    }
}
