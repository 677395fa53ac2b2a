/*
 * Shows each highlighted series as its own section of preaches. The series come from the view
 * model shared with the parent fragment, and the list state comes from the parent. The parent must
 * implement HighlightedSeriesCallbacks and hears of the taps.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachSection
import br.com.velrerix.presentation.preach.pages.preach_home.composeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.ListState

/** The highlighted series, each with its preaches; its parent hears of a tapped preach. */
class HighlightedSeriesFragment : Fragment() {
    private val viewModel by viewModel<PreachHomeViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = composeView {
        val callbacks = requireParentFragment() as HighlightedSeriesCallbacks
        val state = callbacks.highlightedSeriesState
        Column {
            // Until the state is LOADED, a titled section with no items and a no-op click is drawn
            // for it.
            if (state != ListState.LOADED) PreachSection(getString(R.string.preach_highlighted_title), state, emptyList<Unit>(), { "" }) { _, _ -> }
            // Every section gets the same list state; a tap reports the preach, its position in
            // its series and the series' index.
            viewModel.highlightedSeries.forEachIndexed { parentPosition, (series, preaches) ->
                PreachSection(series.title.orEmpty(), state, preaches, { it.title.orEmpty() }) { preach, position ->
                    callbacks.onHighlightedPreachClicked(preach, position, parentPosition)
                }
            }
        }
    }
}
