/*
 * Hosts the events tab of the pro home screen. It binds a layout to a home page view model, adds
 * an event list fragment and a highlighted events fragment to the activity's fragment manager, and
 * follows their state and navigation through activity-scoped view models. Both results are merged
 * into the home view model's resource: an error from either posts an error, and a success or empty
 * result from one posts success only while the other is not loading. A loading home resource
 * empties both lists. Scrolling the scroll view to its exact bottom asks the event list fragment
 * for more items.
 */
package br.com.velrerix.presentation.home.pro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentFactory
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListNavigationEvent
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.event.pages.home.EventHomePageViewModel
import br.com.velrerix.presentation.event.pages.list.EventListActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.model.Status
import eventmodel.EventDetails
import analytics.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.Resource
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragment
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedNavigationEvent
import highlight.EventHighlightedViewModel
import br.com.velrerix.databinding.HomeProBinding

class HomeProEventsFragment(private val displayHomeAsUp: Boolean = false) :
    Fragment(), HomeProActivity.HomeNavigationFragment {

    /**
     * Assigned in onCreateView, so toolbar and setTopInset throw
     * UninitializedPropertyAccessException if called before the view exists.
     */
    private lateinit var binding: HomeProBinding

    override val titleText: String get() = getString(R.string.option_event)

    override val toolbar: Toolbar get() = binding.toolbarLayout.toolbar

    override fun setTopInset(topInset: Int) {
        binding.containerMainContentCl.setPadding(0, 0, 0, topInset)
    }

    private val eventHomeViewModel by viewModel<EventHomePageViewModel>()

    /**
     * Both list view models are scoped to the activity through Koin, so any fragment of the same
     * activity asking for this type gets this same instance and the state it holds.
     */
    private val eventListViewModel by activityViewModel<EventListViewModel>()

    private val highlightedViewModel by activityViewModel<EventHighlightedViewModel>()

    /**
     * Runs from onResume, so a screen view is sent again each time the fragment comes back to the
     * front, for example after returning from a detail activity.
     */
    private fun trackScreenView() {
        val event = AnalyticsEvent()
        event.put("screen_name", "event_home")
        event.send(requireContext(), "screen_view")
    }

    companion object

    // Clears both child lists while the home screen reloads
    private fun handleHomeState(resource: Resource<*>) {
        // Only LOADING acts. The success and error values that the two handlers below post land
        // here too and are ignored, so posting them does not start another round.
        when (resource.status) {
            Status.LOADING -> {
                highlightedViewModel.setItems(listOf())
                eventListViewModel.setItems(listOf())
            }
            else -> {
            }
        }
    }

    // Highlighted events finished; the home state only settles once the event list is done too
    private fun handleHighlightedResult(resource: Resource<*>) {
        // A null state counts as not loading. Example: highlighted reports SUCCESS while the list
        // is LOADING, so nothing is posted; when the list later reports SUCCESS, its handler sees
        // highlighted as not loading and posts success.
        if (resource.status == Status.SUCCESS && eventListViewModel.state.value?.status != Status.LOADING) {
            eventHomeViewModel.resources.postValue(Resource.success(""))
        }

        if (resource.status == Status.ERROR) {
            // An error from either list posts an error whatever the other list's state. postValue
            // hands the value to the main thread, and if several are posted before it runs only
            // the last is delivered.
            eventHomeViewModel.resources.postValue(Resource.error(Throwable("")))
        } else if (resource.status == Status.EMPTY_RESPONSE && eventListViewModel.state.value?.status != Status.LOADING) {
            eventHomeViewModel.resources.postValue(Resource.success(""))
        }
    }

    // Event list finished; the home state only settles once the highlighted events are done too
    private fun handleEventListResult(resource: Resource<*>) {
        if (resource.status == Status.SUCCESS && highlightedViewModel.state.value?.status != Status.LOADING) {
            eventHomeViewModel.resources.postValue(Resource.success(""))
        }

        if (resource.status == Status.ERROR) {
            eventHomeViewModel.resources.postValue(Resource.error(Throwable("")))
        } else if (resource.status == Status.EMPTY_RESPONSE && highlightedViewModel.state.value?.status != Status.LOADING) {
            eventHomeViewModel.resources.postValue(Resource.success(""))
        }
    }

    private fun navigateFromEventList(navigation: EventListNavigationEvent) {
        when (navigation.options) {
            EventListFragmentNavigationOptions.EVENT_DETAIL -> {
                (navigation.data as? EventDetails)?.let {
                    EventDetailActivity.start(requireActivity(), it.id, it.title)
                }
            }
            EventListFragmentNavigationOptions.EVENT_FILTER -> {
                EventListActivity.start(requireActivity())
            }
            else -> {
            }
        }
    }

    private fun navigateFromHighlighted(navigation: EventHighlightedNavigationEvent) {
        when (navigation.options) {
            EventHighlightedFragmentNavigationOptions.EVENT_DETAIL -> {
                (navigation.data as? EventDetails)?.let {
                    EventDetailActivity.start(requireActivity(), it.id, it.title)
                }
            }
            EventHighlightedFragmentNavigationOptions.EVENT_LIST -> {
                EventHomeActivity.start(requireActivity())
            }
            else -> {
            }
        }
    }

    // Loads the next page of events once the scroll view reaches its bottom
    private fun checkScrollEnd(v: NestedScrollView) {
        // The last child is taken as the scrolling content. Example: child bottom 2000, view
        // height 800, scrollY 1200 gives diff 0 and loads more; scrollY 1199 gives 1 and does
        // nothing.
        val view = v.getChildAt(v.childCount - 1)
        val diff: Int = view.bottom - (v.height + v.scrollY)
        if (diff == 0) {
            // The child fragments were added to the activity's fragment manager, not a child
            // manager, so that is where the list fragment is looked up.
            requireActivity().supportFragmentManager.fragments.forEach {
                if (it is EventListFragment) {
                    it.loadMoreItems()
                }
            }
        }
    }

    override fun refresh() {
    }

    private fun addFragments() {

        // add with a class uses the manager's fragment factory, so this relies on onCreateView
        // having set EventListFragmentFactory first. The two commits are separate transactions.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                R.id.event_home_event_list_fragment,
                EventListFragment::class.java,
                Bundle()
            )
            .commit()

        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                R.id.event_home_event_highlighted_fragment,
                EventHighlightedFragment::class.java,
                Bundle()
            )
            .commit()
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarLayout.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(displayHomeAsUp)
        }
        requireActivity().title = titleText
    }

    private fun observeViewModels() {
        eventHomeViewModel.resources.observe(viewLifecycleOwner) { handleHomeState(it) }
        highlightedViewModel.state.observe(viewLifecycleOwner) { handleHighlightedResult(it) }
        eventListViewModel.state.observe(viewLifecycleOwner) { handleEventListResult(it) }
    }

    private fun observeNavigation() {
        eventListViewModel.navigation.observe(viewLifecycleOwner) { navigateFromEventList(it) }
        highlightedViewModel.navigation.observe(viewLifecycleOwner) { navigateFromHighlighted(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before addFragments runs, so that the fragment manager creates EventListFragment
        // through this factory.
        requireActivity().supportFragmentManager.fragmentFactory = EventListFragmentFactory()
        // Inflated from the inflater alone, without the container, and bound to the home page view
        // model with the view lifecycle as owner so the layout's bindings follow that lifecycle.
        binding = HomeProBinding.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.setViewModel(eventHomeViewModel)
        }
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the calendar and ticket items never appear.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar must be set as the support action bar here, because setting the home-as-up
        // flag and the title both act on the activity's action bar.
        setupToolbar()
        observeNavigation()
        // The observers use the view lifecycle, so they stop when the view is destroyed, and on
        // start each receives the LiveData's current value if one is set.
        observeViewModels()
        // After recreation the fragment manager restores the fragments it already held, so adding
        // them again would put duplicate lists into the same containers.
        if (savedInstanceState == null) {
            addFragments()
        }
        observeScroll()
    }

    // The listener is the scroll view's own, so it goes with the view when the view is destroyed.
    private fun observeScroll() {
        with(binding.eventScrollViewNsv) {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                checkScrollEnd(this)
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to every fragment in the activity's manager, including the list
        // fragments added above.
        requireActivity().supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.event_main_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Starting an activity does not consume the item: the method still returns the
            // superclass result for every item.
            R.id.event_main_menu_calendar_item -> {
                EventCalendarActivity.start(requireActivity())
            }
            R.id.event_main_menu_ticket_item -> {
                EventTransactionListActivity.start(requireActivity())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleBackPressed(): Boolean = false
}
