/*
 * Looks up the events tab's views and shows a loading view while the view model's resources report
 * LOADING. setViewModel stores the model and tries to observe with the current lifecycle owner.
 * onLifecycleOwnerChanged does the same when an owner arrives, so the observation starts whichever
 * of the two is set second.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.event.pages.home.EventHomePageViewModel
import br.com.velrerix.presentation.model.Status

/** Binding of layout home_pro: the events tab's toolbar, its two lists in a scroll view, and the loading shown from the view model. */
class HomeProBinding(root: View) : ViewDataBinding(root) {
    class ToolbarLayout(val toolbar: Toolbar)

    val toolbarLayout = ToolbarLayout(root.requireViewById(R.id.toolbar))
    val containerMainContentCl: View = root.requireViewById(R.id.container_main_content_cl)
    val eventScrollViewNsv: NestedScrollView = root.requireViewById(R.id.event_scroll_view_nsv)
    /**
     * Visible only while the latest status is LOADING; any other status hides it.
     */
    private val loading: View = root.requireViewById(R.id.home_pro_events_loading)
    /**
     * Private, with only a setter method, so it cannot be read from outside.
     */
    private var viewModel: EventHomePageViewModel? = null

    fun setViewModel(viewModel: EventHomePageViewModel) {
        this.viewModel = viewModel
        // Observes at once if an owner is already set. With no owner, the early return in
        // onLifecycleOwnerChanged skips this until one is given.
        onLifecycleOwnerChanged(lifecycleOwner)
    }

    override fun onLifecycleOwnerChanged(owner: LifecycleOwner?) {
        // Nothing is observed without a view model, a resources value or an owner.
        viewModel?.resources?.observe(owner ?: return) { loading.isVisible = it.status == Status.LOADING }
    }

    companion object {
        /**
         * No parent is given, so the caller must attach root itself.
         */
        fun inflate(inflater: LayoutInflater) = HomeProBinding(inflater.inflate(R.layout.home_pro, null, false))
    }
}
