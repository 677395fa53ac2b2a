/*
 * Hosts the event home screen: it creates its view models through Koin, installs the event list
 * fragment factory and adds the home fragment on first creation. The list view model is built with
 * the NEXT_EVENTS list type, and the home page view model is bound to the layout.
 */
package br.com.velrerix.presentation.event.pages.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.databinding.EventHomeActivityBinding
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentFactory
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import bindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewmodel.EventHomeSharedViewModel

open class EventHomeActivity : BaseColoredStatusBarActivity() {
    private val binding by viewBinding<EventHomeActivityBinding>(R.layout.event_home_activity)
    private val homeViewModel by viewModel<EventHomePageViewModel>()
    private val listViewModel by viewModel<EventListViewModel> { createListParameters() }
    private val sharedViewModel by viewModel<EventHomeSharedViewModel>()

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EventHomeActivity::class.java))
        }

    }

    private fun createListParameters() = parametersOf(EventListType.NEXT_EVENTS)

    private fun addHomeFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.event_home_fragment, EventHomeFragment::class.java, Bundle())
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards each result to every fragment currently held by the activity's fragment
        // manager.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // injecting the view models before
        listViewModel
        sharedViewModel
        // Set before super.onCreate because fragments saved in the state are recreated there and
        // must be built by this factory.
        supportFragmentManager.fragmentFactory = EventListFragmentFactory()
        super.onCreate(savedInstanceState)
        binding.viewModel = homeViewModel
        // Lets the binding observe LiveData used in the layout.
        binding.lifecycleOwner = this
        // On recreation the fragment manager restores the home fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) addHomeFragment()
    }
}
