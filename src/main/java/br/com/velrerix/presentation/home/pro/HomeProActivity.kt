/*
 * Hosts the home screen's tabs as fragments in one container, each tagged with its position, and
 * switches between them by hiding and showing them so a tab keeps its state. Bottom bar taps, deep
 * links and showActionTab all go through selectNavigationItem. It asks menuActionRegistry to
 * dispatch the action, and in its callback records the position in selectedPosition and
 * viewModel.selectedItemIndex before showFragment adds or re-shows the tab. currentFragment and
 * navigationFragment track the shown tab; back handling, scroll-to-top and refresh are forwarded
 * to it. onCreate sets up the first tab, either the default or a restored one, before it handles
 * intents, app updates and the bottom bar. The activity also shows the pendency, news and update
 * dialogs, and signs the user out when their group is no longer active in the app.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import bottomnav.HomeBottomNavigation
import br.com.velrerix.VelreRixApp
import br.com.velrerix.R
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.databinding.HomeProActivityBinding
import br.com.velrerix.domain.model.appupdate.AppUpdateStrategy
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.presentation.appupdate.AppUpdateViewModel
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.setStatusBarColor
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentParameters
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.profile.ProfileFragment
import br.com.velrerix.presentation.user.login.LoginActivity
import com.google.android.play.core.ktx.AppUpdateResult
import deeplink.DeepLinkHandler
import dialog.ConfirmDialog
import feeling.FeelingNotificationHost
import highlight.EventHighlightedViewModel
import home.menu.MenuActionRegistry
import home.menu.MenuItem
import home.menu.isStarter
import java.time.LocalDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.action.MenuAction
import app.events.LoadSubgroupEvent
import app.subgroup.SubgroupCacheLoader
import navigation.RefreshContract
import navigation.ScrollToTopContract
import news.AppNewsDialog
import news.PanelNewsDialog
import notification.FeelingNotifier
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.PaymentOptions
import pendency.PendencyDialogFactory
import session.SessionHolder
import viewstate.ViewState
import theme.AppTheme
import model.AppUpdateState
import bindingdelegate.viewBinding

/**
 * The scroll and refresh contracts are met by forwarding to whichever tab fragment is current.
 */
abstract class HomeProActivity : BaseActivity(), FeelingNotificationHost, ScrollToTopContract.ScrollableFragment, RefreshContract.RefreshableFragment {
    /**
     * Inflated from the layout on first access, which onCreate forces before any fragment is added
     * to home_fragment_container.
     */
    val binding: HomeProActivityBinding by viewBinding(R.layout.home_pro_activity)

    /**
     * Built with the NEXT_EVENTS list type; like the other view models it is lazy and is only
     * created when onCreate touches it.
     */
    private val eventListViewModel by viewModel<EventListViewModel> { parametersOf(EventListType.NEXT_EVENTS) }
    private val homeEventViewModel by viewModel<EventHighlightedViewModel>()
    val eventCalendarViewModel by viewModel<EventCalendarViewModel>()
    val appUpdateViewModel by viewModel<AppUpdateViewModel>()
    /**
     * Built with a null first parameter and payment parameters that wrap default PaymentOptions.
     */
    private val paymentViewModel: PaymentViewModel by viewModel { parametersOf(null, PaymentParameters(PaymentOptions())) }
    /**
     * Open, so a subclass may supply its own HomeViewModel.
     */
    open val viewModel by viewModel<HomeViewModel>()
    val feelingManager by inject<FeelingNotifier>()

    /**
     * Hands selectNavigationItem to the view model as the callback for the home menu; the listener
     * is given to DeepLinkHandler.
     */
    private val homeMenuClickListener = View.OnClickListener { viewModel.onHomeMenuClick(::selectNavigationItem) }
    /**
     * Maps action types to tab fragments; showActionTab checks its actionHandlers keys before it
     * navigates.
     */
    open val menuActionRegistry = MenuActionRegistry()

    // Caches the church (sub-group) as home starts, for the WEBSITE and BONUS actions
    private val subgroupLoader = SubgroupCacheLoader {}

    /**
     * Non-null once news collection has started, so that later intents do not launch a second
     * collector.
     */
    private var appNewsJob: Job? = null
    private var panelNewsJob: Job? = null

    /**
     * Starts at 2 to match HOME_TAG, so a first tap on bar item 2 scrolls and refreshes the home
     * tab instead of adding it again.
     */
    private var selectedPosition = 2
    /**
     * Null until the first tab is added; showFragment relies on it to decide whether something
     * must be hidden.
     */
    private var currentFragment: Fragment? = null
    private var navigationFragment: HomeNavigationFragment? = null

    companion object {
        /**
         * Passed to the Play in-app update flows when an update is started.
         */
        private const val REQUEST_CODE_APP_UPDATE = 1045
        private const val SELECTED_POSITION_KEY = "SELECTED_POSITION"
        private const val SESSION_KEY_LAST_EXECUTION_TIME_PENDENCY_DIALOG = "LAST_EXECUTION_TIME_PENDENCY_DIALOG"
        private const val BUNDLE_FEELING_NOTIFICATION = "br.com.velrerix.presentation.feeling.bundle_feeling_notification"
        /**
         * Equals the default selectedPosition as a string, so showFragment with tag "2" finds the
         * home tab added at start.
         */
        private const val HOME_TAG = "2"
        /**
         * Tabs that are not on the bar get this plus the action type's ordinal; an ordinal of 5
         * gives position 105, and restoreSelectedPosition subtracts 100 to get the type back.
         */
        private const val OTHER_TABS_POSITION = 100

        @JvmStatic
        fun launch(activity: Activity) {
            // Restart-task intent makes HomeActivity the new root of a cleared task.
            Intent.makeRestartActivityTask(Intent(activity, HomeActivity::class.java).component)
                .let(activity::startActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the layout first (the default tab goes into its container), and create the event and
        // payment view models together with the activity
        binding; eventListViewModel; homeEventViewModel; eventCalendarViewModel; paymentViewModel
        // A saved state means the system already restored fragments, so the default tab is only
        // added on a fresh start.
        if (savedInstanceState != null) {
            restoreSelectedPosition(savedInstanceState)
        } else {
            showDefaultHomeFragment()
        }

        // The first tab already exists at this point, so deep links and news handled below can
        // navigate from it.
        checkPendencies()
        observeLifecycle()
        observeAppUpdates()
        handleIntent(intent)

        initHome()

        bindBottomNavigation()
        bindHomeType()
        // Registered before the post so the loader can receive the load event sent on the next
        // line.
        EventBus.getDefault().register(subgroupLoader)
        EventBus.getDefault().post(LoadSubgroupEvent())
    }

    override fun onDestroy() {
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(subgroupLoader)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        checkChurchActive()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_POSITION_KEY, selectedPosition)
    }

    override fun onBackPressed() {
        // The current tab may consume back, for example to pop its own stack; with no tab, or when
        // it returns false, the activity handles it.
        val handled = navigationFragment?.handleBackPressed() ?: false
        if (!handled) super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the first ProfileFragment gets the result; return leaves onActivityResult itself,
        // because forEach is inline.
        supportFragmentManager.fragments.forEach {
            if (it is ProfileFragment) {
                it.onActivityResult(requestCode, resultCode, data)
                return
            }
        }
    }

    override fun onFeelingNotification(intent: Intent, afterFeelingSent: () -> Unit) {
        // The extra defaults to false, so ordinary intents open nothing; otherwise pending feeling
        // notifications are cleared before the dialog opens.
        if (intent.getBooleanExtra(BUNDLE_FEELING_NOTIFICATION, false)) {
            feelingManager.cancelAll()
            FeelingDialogManager(supportFragmentManager, afterFeelingSent).open()
        }
    }

    // The shown tab is scrolled and refreshed; a tab without the contract is left as it is.
    override fun scrollToTop() {
        (currentFragment as? ScrollToTopContract.ScrollableFragment)?.scrollToTop()
    }

    override fun refreshContent() {
        (currentFragment as? RefreshContract.RefreshableFragment)?.refreshContent()
    }

    // 80dp converted to pixels
    val topInset: Int
        get() = (80 * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The position also serves as the fragment tag, so each position maps to one retained
     * fragment.
     */
    fun selectNavigationItem(action: MenuAction, position: Int) {
        menuActionRegistry.dispatch(this, action) { fragment ->
            // The selection moves only when the tab is shown (not when a guest is asked to sign in).
            selectedPosition = position
            viewModel.selectedItemIndex.intValue = position
            showFragment(fragment, position.toString())
        }
    }

    /**
     * Shows the tab of an action run from a tile, shortcut, banner or the drawer: at its bottom
     * navigation item when the bar lists it, else at a position of its own past the bar's.
     */
    fun showActionTab(action: MenuAction) {
        // Action types with no handler are ignored, and the selection stays as it was.
        if (action.actionType !in menuActionRegistry.actionHandlers) return
        // indexOfFirst gives -1 when the menu is null or lacks the type.
        val index = viewModel.navigationMenu.value?.items.orEmpty().indexOfFirst { it.action.actionType == action.actionType }
        // With a menu of HOME, EVENTS and PROFILE, EVENTS maps to 1; a type not on the bar with
        // ordinal 7 maps to 107.
        selectNavigationItem(action, if (index >= 0) index else OTHER_TABS_POSITION + action.actionType.ordinal)
    }

    /**
     * The fragment must implement HomeNavigationFragment or the cast throws. A tag already present
     * needs currentFragment to be non-null and shows the fragment stored under it, and only that
     * re-show path resets the toolbar and title and calls refresh.
     */
    fun showFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()

        // An unknown tag means the fragment is new and is added. The current tab is hidden only if
        // there is one.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            if (currentFragment == null) {
                transaction
                    .add(
                        R.id.home_fragment_container,
                        fragment,
                        tag,
                    )
                    .runOnCommit { (fragment as HomeNavigationFragment).setTopInset(topInset) }
                    .commit()
            } else {
                transaction
                    .add(
                        R.id.home_fragment_container,
                        fragment,
                        tag,
                    )
                    .hide(currentFragment!!)
                    .runOnCommit { (fragment as HomeNavigationFragment).setTopInset(topInset) }
                    .commit()
            }
            // The fields are updated at once even though commit runs asynchronously.
            currentFragment = fragment
            navigationFragment = fragment as HomeNavigationFragment
        } else {
            // For a known tag, the fragment passed in is dropped and the stored instance is shown.
            val stored = supportFragmentManager.findFragmentByTag(tag)!!
            transaction
                .hide(currentFragment!!)
                .show(stored)
                .runOnCommit { (stored as HomeNavigationFragment).setTopInset(topInset) }
                .commit()

            currentFragment = stored
            navigationFragment = stored as HomeNavigationFragment
            setSupportActionBar(navigationFragment?.toolbar)
            setTitle(navigationFragment?.titleText)
            // Only a re-shown tab is refreshed, and its toolbar and title are reinstalled; a newly
            // added tab does neither.
            navigationFragment?.refresh()
        }
    }

    private fun handleAppUpdateResult(state: AppUpdateState) {
        when (val appUpdateResult = state.result) {
            is AppUpdateResult.Available ->
                when (state.strategy) {
                    // Immediate and flexible updates are both started with the same request code;
                    // other strategies do nothing.
                    AppUpdateStrategy.IMMEDIATE -> appUpdateResult.startImmediateUpdate(this, REQUEST_CODE_APP_UPDATE)
                    AppUpdateStrategy.FLEXIBLE -> appUpdateResult.startFlexibleUpdate(this, REQUEST_CODE_APP_UPDATE)
                    else -> {}
                }

            is AppUpdateResult.Downloaded -> showUpdateFinishedDialog(appUpdateResult)
            else -> {}
        }
    }

    private fun observeAppUpdates() {
        // asLiveData plus observe(this) ties delivery to the activity lifecycle, so results arrive
        // only while the activity is at least started.
        appUpdateViewModel.appUpdate.asLiveData().observe(this) { handleAppUpdateResult(it) }
    }

    fun bindBottomNavigation() {
        binding.homeNavigationMenu.setContent {
            AppTheme {
                // Runs on each composition of the bar and sets the status bar to the primary
                // color.
                this@HomeProActivity.setStatusBarColor(colorResource(R.color.primary))
                // Reading intValue inside the composable makes the bar recompose whenever
                // selectNavigationItem or a restore changes the index.
                val selectedIndex = viewModel.selectedItemIndex.intValue
                val homeType = viewModel.navigationMenu.collectAsState().value
                HomeBottomNavigation(
                    selectedIndex = selectedIndex,
                    homeType = homeType,
                    onSelectItem = { action, index ->
                        if (selectedPosition != index) {
                            selectNavigationItem(action, index)
                        } else {
                            scrollToTop()
                            refreshContent()
                        }
                    },
                )
            }
        }
    }

    fun bindHomeType() {
        // The bar is only ever shown here, once a successful home state says it is a starter home;
        // nothing hides it again.
        lifecycleScope.launch {
            viewModel.homeComponents
                .collect { state ->
                    if (state is ViewState.Success && state.data.isStarter()) {
                        binding.homeNavigationMenu.show()
                    }
                }
        }
    }

    // ################################ check pendency ################################
    fun checkPendencies() {
        val session = SessionHolder.getInstance()
        val person = session.getPerson()

        val pendencies =
            person?.pendencies?.refusedFields

        // A person with no refused fields, or no person at all, never sees the dialog.
        if (pendencies.isNullOrEmpty()) return

        // The -1 default never equals a dayOfYear (1 to 366), so the first eligible check passes.
        val lastExecutionDay = session.getIntSetting(SESSION_KEY_LAST_EXECUTION_TIME_PENDENCY_DIALOG, -1)
        val currentDate = LocalDateTime.now()

        // The dialog shows only during the 9 o'clock hour, and at most once per day of the year. A
        // check at 9:30 on day 45 with 44 stored shows it and stores 45; a check at 9:50 the same
        // day, or at 10:00, shows nothing.
        if (currentDate.hour == 9 && lastExecutionDay != currentDate.dayOfYear) {
            showPendencyDialog()
            session.updateSetting(SESSION_KEY_LAST_EXECUTION_TIME_PENDENCY_DIALOG, currentDate.dayOfYear)
        }
    }

    fun showPendencyDialog() {
        PendencyDialogFactory
            .create()
            .show(supportFragmentManager, "pendency")
    }

    fun showUpdateFinishedDialog(appUpdateResult: AppUpdateResult.Downloaded) {
        ConfirmDialog
            .show(
                context = this,
                title = getString(R.string.home_dialog_update_finished_title),
                message = getString(R.string.home_dialog_update_finished_message),
                primaryButtonListener = { dialog, _ -> dialog.dismiss() },
                primaryButtonText = getString(R.string.home_dialog_update_finished_button_cancel),
                defaultButtonListener = { dialog, _ ->
                    dialog.dismiss()
                    appUpdateViewModel.onCompleteUpdatePressed(appUpdateResult)
                },
                defaultButtonText = getString(R.string.home_dialog_update_finished_button_ok),
            ).show()
    }

    // ################################ check church ################################
    fun checkChurchActive() {
        // The check runs from onResume, so a group that became inactive is caught each time the
        // user returns.
        val person = viewModel.loggedUser

        val group = person?.tertiaryGroup
        if (person != null && group != null) {
            // When the group is inactive, the user is logged out, the reason is shown, the login
            // screen opens, and home is finished so back cannot return to it.
            if (!group.isAppActive) {
                VelreRixApp.logoutUser()
                showLongToast(getString(R.string.login_msg_church_inactive_logout))
                LoginActivity.startLogin(this)
                finish()
            }
        }
    }

    // ################################ handle intent ################################
    fun handleIntent(intent: Intent) {
        // Every intent, from onCreate or onNewIntent, goes through the same four steps in this
        // order.
        processDeepLink(intent)
        onFeelingNotification(intent)
        setupAppNewsDialog(intent)
        setupPanelNewsDialog(intent)
    }

    fun processDeepLink(intent: Intent?) {
        // The intent data may be null; the handler receives it together with the home menu click
        // listener.
        DeepLinkHandler(
            homeActivity = this@HomeProActivity,
            data = intent?.data,
            homeMenuClickListener = homeMenuClickListener,
        ).handle()
    }

    fun setupAppNewsDialog(intent: Intent) {
        // News dialogs are skipped when the intent carries deep-link data, and collected once per
        // activity (a later intent does not show them again). collectLatest reacts only to the
        // newest state.
        if (intent.data == null && appNewsJob == null) {
            appNewsJob = lifecycleScope.launch {
                viewModel.appNews
                    .collectLatest { state ->
                        if (state is ViewState.Success) {
                            val content = state.data

                            // An empty news list shows no dialog.
                            if (content.isNotEmpty()) {
                                AppNewsDialog
                                    .newInstance(content)
                                    .show(supportFragmentManager, "app_news")
                            }
                        }
                    }
            }
        }
    }

    /**
     * Follows the same rules as setupAppNewsDialog, but for panel news and its own job.
     */
    fun setupPanelNewsDialog(intent: Intent) {
        if (intent.data == null && panelNewsJob == null) {
            panelNewsJob = lifecycleScope.launch {
                viewModel.panelNews
                    .collectLatest { state ->
                        if (state is ViewState.Success) {
                            val content = state.data

                            if (content.isNotEmpty()) {
                                PanelNewsDialog
                                    .newInstance(content)
                                    .show(supportFragmentManager, "panel_news")
                            }
                        }
                    }
            }
        }
    }

    // ################################ Init home content ################################
    fun showDefaultHomeFragment() {
        val defaultItem =
            MenuItem(
                action = MenuAction(ActionType.HOME),
                title = title.toString(),
                image = R.drawable.ic_menu_home,
            )
        // commitNow adds the home tab synchronously under HOME_TAG, so it is in the fragment
        // manager before onCreate continues.
        menuActionRegistry.dispatch(this, defaultItem.action) { fragment ->
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.home_fragment_container,
                    fragment,
                    HOME_TAG,
                )
                .runOnCommit { (fragment as HomeNavigationFragment).setTopInset(topInset) }
                .commitNow()

            currentFragment = fragment
            navigationFragment = fragment as HomeNavigationFragment
        }
    }

    fun initHome() {
    }

    private fun observeLifecycle() {
        // The view model receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    /**
     * With the menu's items (a recreated activity), the saved index is used directly as a list
     * index, and getInt gives 0 if the key is missing. Without them (a new process), the tabs that
     * the system restored stay, and the saved one is current again.
     */
    fun restoreSelectedPosition(savedInstanceState: Bundle) {
        if (viewModel.uiState.value.menu.items.isNotEmpty()) {
            // Tabs restored by the system are dropped, and the saved tab is rebuilt through normal
            // navigation.
            removeAllFragments()

            // getInt returns 0 when the key is missing.
            val selectedPosition = savedInstanceState.getInt(SELECTED_POSITION_KEY)
            viewModel.selectedItemIndex.intValue = selectedPosition

            // A tab past the bar's items (see showActionTab) is found again by its action type.
            selectNavigationItem(
                viewModel.uiState.value.menu.items.getOrNull(selectedPosition)?.action
                    ?: MenuAction(ActionType.entries[selectedPosition - OTHER_TABS_POSITION]),
                selectedPosition,
            )
        } else {
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION_KEY)
            viewModel.selectedItemIndex.intValue = selectedPosition
            // Null if no fragment was restored under that tag; navigationFragment then becomes
            // null too.
            currentFragment = supportFragmentManager.findFragmentByTag(selectedPosition.toString())
            navigationFragment = currentFragment as? HomeNavigationFragment
        }
    }

    // ################################ Remove all fragments ################################
    fun removeAllFragments() {
        // Each fragment is removed in its own transaction, which commitNow runs immediately.
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
    }

    /**
     * Every tab fragment must implement this, because showFragment and showDefaultHomeFragment
     * cast to it without checking.
     */
    interface HomeNavigationFragment {
        fun refresh()

        val titleText: String?

        val toolbar: Toolbar?

        fun setTopInset(inset: Int)

        /**
         * Returning true means the tab consumed back; false lets the activity handle it.
         */
        fun handleBackPressed(): Boolean
    }
}
