/*
 * Shows the upcoming events in an EventListFragment inside a NestedScrollView, with
 * EventListViewModel created for NEXT_EVENTS. The view model's navigation LiveData drives both
 * exits: the detail screen, or the filter screen through a result launcher. Filters returned with
 * OK go back into setFilters, and the list is narrowed from them. Reaching the bottom of the
 * scroll view asks the fragment to load more items.
 */
package br.com.velrerix.presentation.event.pages.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.filter.EventListFilterActivity
import eventmodel.EventDetails
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The upcoming events, narrowed by the filter screen that the list's filter button opens. */
class EventListActivity : BaseColoredStatusBarActivity() {
    private val listViewModel by viewModel<EventListViewModel> { parametersOf(EventListType.NEXT_EVENTS) }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. A cancelled filter screen keeps the current filters.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            listViewModel.setFilters(EventListFilterActivity.filtersOf(result.data))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made with its type before the list fragment asks for it without one.
        listViewModel
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_list_activity)
        setToolbar(requireViewById<Toolbar>(R.id.toolbar))
        title = getString(R.string.option_event)
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.event_list_fragment, EventListFragment()).commit()
        }
        // canScrollVertically(1) turns false once the view reaches its bottom, so each scroll
        // event there calls loadMoreItems. If the fragment is missing or of another type, the safe
        // cast makes it a no-op.
        requireViewById<NestedScrollView>(R.id.event_list_scroll).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { scroll, _, _, _, _ ->
                if (!scroll.canScrollVertically(1)) (supportFragmentManager.findFragmentById(R.id.event_list_fragment) as? EventListFragment)?.loadMoreItems()
            },
        )
        listViewModel.navigation.observe(this) { navigation ->
            when (navigation.options) {
                // Detail opens only when the navigation data is an EventDetails; other data is
                // ignored.
                EventListFragmentNavigationOptions.EVENT_DETAIL ->
                    (navigation.data as? EventDetails)?.let { EventDetailActivity.start(this, it.id, it.title) }
                // The filter screen gets the current filters, so it opens from the active
                // selection.
                EventListFragmentNavigationOptions.EVENT_FILTER ->
                    filterLauncher.launch(EventListFilterActivity.createIntent(this, listViewModel.filters))
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EventListActivity::class.java))
        }
    }
}
