package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import br.com.velrerix.presentation.event.pages.home.EventHomePageViewModel

/** Binding of layout event_home_activity: the container of the home's page. */
class EventHomeActivityBinding(root: View) : ViewDataBinding(root) {
    var viewModel: EventHomePageViewModel? = null
}
