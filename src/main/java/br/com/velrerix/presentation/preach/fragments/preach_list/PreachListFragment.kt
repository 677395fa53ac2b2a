/*
 * Lists preaches inside a parent fragment that owns the shared PreachHomeViewModel and implements
 * PreachListCallbacks. The parent supplies the list state and receives taps, while the items and
 * the selected series come from the view model.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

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

/** The preaches (all, or those of the chosen series); its parent hears of a tap. */
class PreachListFragment : Fragment() {
    private val viewModel by viewModel<PreachHomeViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = composeView {
        // A parent that doesn't implement PreachListCallbacks fails with a cast error when the
        // view is created.
        val callbacks = requireParentFragment() as PreachListCallbacks
        val title = viewModel.selectedSeries?.title ?: getString(R.string.preach_list_title)
        // Each row reads "title · preacher", with an empty preacher when none is set.
        PreachSection(title, callbacks.preachListState, viewModel.preaches, { "${it.title} · ${it.preacher.orEmpty()}" }, callbacks::onPreachClicked)
    }
}
