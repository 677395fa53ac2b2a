/*
 * Hosts a home screen built with Jetpack Compose inside a Fragment. The home screen is driven by
 * the activity-scoped HomeViewModel. onCreateView builds a ComposeView whose HomeContent reads
 * homeComponentsState and, on success, passes the components to HomeMainContent. HomeMainContent
 * wraps a navigation drawer and an image-picker bottom sheet around a pull-to-refresh container,
 * which renders HomeComponentsSection. Each section reports its load state to a shared
 * HomeComponentsStateHolder and reads back whether it should reload. onViewCreated separately
 * observes shareContent so that share results open the share flow or show an error message.
 * Subclasses can replace the view model, the navigator and the custom section.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

import br.com.velrerix.R
import br.com.velrerix.common.extension.showMessage
import br.com.velrerix.domain.model.home.menu.HomeComponents
import br.com.velrerix.domain.model.home.menu.HomeMenuComponents
import br.com.velrerix.domain.model.home.menu.HomeType
import br.com.velrerix.presentation.base.compose.widgets.image_picker.ImagePickerBottomSheet
import br.com.velrerix.presentation.base.extensions.requestMediaPermission
import br.com.velrerix.presentation.home.HomeUiState
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.home.components.banner.components.ICHomeBanners
import br.com.velrerix.presentation.home.components.banner.components.ICHomeLive
import br.com.velrerix.presentation.home.components.edify.components.ICHomeEdify
import br.com.velrerix.presentation.home.components.header.pro.ICHomeProHeader
import br.com.velrerix.presentation.home.components.header.starter.ICHomeStarterHeader
import br.com.velrerix.presentation.home.components.header.starter.ICHomeStarterMenu
import br.com.velrerix.presentation.home.components.news.components.ICHomeNews
import br.com.velrerix.presentation.home.components.radio.ICHomeRadio
import br.com.velrerix.presentation.home.components.shortcuts.ICHomeShortcuts
import br.com.velrerix.presentation.model.Status

import card.ICInfoCard

import theme.AppTheme

import kotlinx.coroutines.launch

import br.com.velrerix.presentation.home.HomeComponentsStateHolder

import br.com.velrerix.domain.model.share.ShareContent as ShareRequest
import share.ShareHandler as ShareHelper

import br.com.velrerix.presentation.home.components.drawer.HomeDrawerMenu

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import refresh.ICPullToRefreshBox

import app.action.MenuActionNavigator
import navigation.RefreshContract

import viewstate.ViewState

import home.menu.isPro
import home.menu.isProPlus
import home.menu.isStarter

/**
 * Open so a subclass can override the view model, the navigator and getCustomSection. The class
 * also serves as the home tab contract and as a refresh target.
 */
open class HomeFragment :
    Fragment(),
    HomeProActivity.HomeNavigationFragment,
    RefreshContract.RefreshableFragment {
    /**
     * Koin resolves this against the host activity, not the fragment, so every fragment in that
     * activity that asks for HomeViewModel shares the same instance and state.
     */
    open val viewModel: HomeViewModel by activityViewModel()

    /**
     * Each fragment instance creates its own navigator. It is used only by drawer actions, which
     * forward any resulting Intent to startActivity.
     */
    open val navigator = MenuActionNavigator()

    /**
     * Observes against viewLifecycleOwner, so the observer is removed when the fragment's view is
     * destroyed. This is why it is called from onViewCreated rather than onCreate. Statuses other
     * than SUCCESS and ERROR are ignored.
     */
    private fun observeViewModel() {
        viewModel.shareContent.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                val shareContent = resource.data as ShareRequest
                ShareHelper(requireContext(), shareContent).share()
            } else if (resource.status == Status.ERROR) {
                // The message is always the fixed share_error string; any detail carried by the
                // resource is not shown.
                requireContext().showMessage(getString(R.string.share_error))
            }
        }
    }

    /** Content rendered for [HomeMenuComponents.CUSTOM] items; empty by default. */
    open fun getCustomSection(): @Composable (Modifier) -> Unit = {}

    /**
     * The empty title and null toolbar mean the host gets no title or toolbar from this fragment.
     */
    override val titleText: String? = ""

    override val toolbar: Toolbar? = null

    /**
     * The inset is ignored, so the Compose content receives no extra top padding from the host.
     */
    override fun setTopInset(inset: Int) {}

    fun onFragmentReselected() {}

    fun hasToolbar(): Boolean = false

    /**
     * refresh and refreshContent both delegate to viewModel.refresh, one for each implemented
     * interface.
     */
    override fun refresh() = viewModel.refresh()

    /**
     * Returning false leaves back handling to the host.
     */
    override fun handleBackPressed() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()

        return ComposeView(context).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so a recreated
            // fragment view gets a fresh composition instead of leaking the old one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    HomeContent()
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun refreshContent() {
        viewModel.refresh()
    }

    @Composable
    private fun HomeContent() {
        // collectAsState recomposes whenever homeComponentsState emits. Loading, Idle and Empty
        // all draw nothing, so the screen stays blank in those states. Tapping the error card
        // calls loadHome.
        when (val data = viewModel.homeComponentsState.collectAsState().value) {
            is ViewState.Error ->
                HomeErrorMessage(
                    message = stringResource(R.string.home_msg_loading_generic_error),
                    onClick = { viewModel.loadHome() },
                )
            is ViewState.Loading -> {}
            is ViewState.Success -> HomeMainContent(components = data.data)
            is ViewState.Idle -> {}
            is ViewState.Empty -> {}
        }
    }

    @Composable
    private fun HomeErrorMessage(
        modifier: Modifier = Modifier,
        message: String,
        onClick: () -> Unit,
    ) {
        // The whole card is clickable; the icon slot is empty.
        ICInfoCard(
            modifier = modifier.clickable { onClick() },
            icon = {},
            content = {
                Text(
                    text = message,
                    style = AppTheme.typography.body.medium,
                )
            },
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun HomeMainContent(
        modifier: Modifier = Modifier,
        components: HomeComponents,
    ) {
        // Opening and closing the drawer are suspend calls, so the callbacks below run them in
        // this remembered coroutine scope.
        val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
        val scope = rememberCoroutineScope()

        val onChangeImageSheetState = rememberModalBottomSheetState()
        // Kept with remember, not rememberSaveable, so an open sheet is closed again after a
        // configuration change.
        var isSheetOpen by remember { mutableStateOf(false) }

        val homeUi = viewModel.homeUi.value
        ModalNavigationDrawer(
            drawerContent = {
                if (components.isStarter()) {
                    ModalDrawerSheet {
                        val drawerUi by viewModel.drawerMenuState.collectAsState()
                        HomeDrawerMenu(
                            homeUi = homeUi,
                            state = drawerUi,
                            onAction = { action -> navigator.handleButtonClick(action, requireContext()) { startActivity(it) } },
                            onClick = { viewModel.onDrawerClick() },
                            onClose = { scope.launch { drawerState.close() } },
                            onChangeImage = {
                                requireActivity().requestMediaPermission { isSheetOpen = true }
                            },
                        )
                    }
                }
            },
            modifier = modifier,
            drawerState = drawerState,
            content = {
                HomePullToRefreshContainer(
                    homeComponents = components,
                    homeUI = homeUi,
                    onOpenDrawer = { scope.launch { drawerState.open() } },
                )
            },
        )

        // Both the sheet's own dismiss request and the picker's dismiss reset the same flag, so
        // either one hides the sheet.
        if (isSheetOpen) {
            ModalBottomSheet(
                onDismissRequest = { isSheetOpen = false },
                sheetState = onChangeImageSheetState,
            ) {
                ImagePickerBottomSheet(
                    onDismissRequest = { isSheetOpen = false },
                    state = onChangeImageSheetState,
                    onResult = { uri -> viewModel.onImagePicked(uri.path) },
                )
            }
        }
    }

    @Composable
    fun HomePullToRefreshContainer(
        modifier: Modifier = Modifier,
        homeComponents: HomeComponents,
        homeUI: HomeUiState,
        onOpenDrawer: () -> Unit,
    ) {
        // remember has no key, so the holder is created once with the first items list. A later
        // HomeComponents with different items keeps the original holder.
        val stateHolder = remember { HomeComponentsStateHolder(homeComponents.items) }
        // A pull gesture refreshes through the holder, not through viewModel.refresh. The spinner
        // shows while the holder reports isRefreshing.
        ICPullToRefreshBox(
            onRefresh = { stateHolder.refresh() },
            isRefreshing = stateHolder.isRefreshing,
        ) {
            // While the holder reports an error, the error card replaces every section, and
            // tapping it calls retry on the holder.
            if (stateHolder.hasError) {
                HomeErrorMessage(
                    message = stringResource(R.string.home_msg_loading_generic_error),
                    onClick = { stateHolder.retry() },
                )
            } else {
                HomeComponentsSection(
                    modifier = modifier,
                    components = homeComponents,
                    homeUi = homeUI,
                    openDrawer = onOpenDrawer,
                    stateHolder = stateHolder,
                    onRefresh = { stateHolder.refresh() },
                )
            }
        }
    }

    @Composable
    private fun HomeComponentsSection(
        modifier: Modifier = Modifier,
        components: HomeComponents,
        homeUi: HomeUiState,
        openDrawer: () -> Unit,
        stateHolder: HomeComponentsStateHolder,
        onRefresh: () -> Unit,
    ) {
        // A plain scrolling Column composes all sections at once, not lazily.
        Column(
            modifier =
                modifier
                    .background(AppTheme.colors.background)
                    .verticalScroll(
                        state = rememberScrollState(),
                    ),
        ) {
            // Pro and pro-plus plans get the pro header. It reports under the HEADER key and can
            // trigger a full refresh through onRefresh.
            if (components.isPro() || components.isProPlus()) {
                ICHomeProHeader(
                    onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.HEADER, state) },
                    isRefreshing = stateHolder.shouldReload(HomeMenuComponents.HEADER),
                    refreshHome = { onRefresh() },
                )
            }

            // A plan reported as starter gets the starter header, which opens the drawer, plus the
            // starter menu.
            if (components.isStarter()) {
                ICHomeStarterHeader(
                    image = homeUi.headerData,
                    onOpenDrawer = openDrawer,
                )
                // The menu reports and reloads under the same HEADER key as the headers. Its state
                // comes from the view model's starterMenuState.
                ICHomeStarterMenu(
                    modifier = Modifier.padding(top = AppTheme.spacing.medium),
                    menuState = viewModel.starterMenuState.collectAsState().value,
                    onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.HEADER, state) },
                    isRefreshing = stateHolder.shouldReload(HomeMenuComponents.HEADER),
                )
            }

            // Sections appear in the order of components.items. Each passes its own key to
            // updateState and shouldReload, so the holder tracks load state per section.
            for (component in components.items) {
                // Padding is medium on the top and sides, with none at the bottom. Shortcuts use
                // only top padding, so they span the full width.
                val contentPadding =
                    PaddingValues(
                        top = AppTheme.spacing.medium,
                        start = AppTheme.spacing.medium,
                        end = AppTheme.spacing.medium,
                    )
                when (component) {
                    HomeMenuComponents.SHORTCUTS ->
                        ICHomeShortcuts(
                            modifier = Modifier.padding(top = AppTheme.spacing.medium),
                            onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.SHORTCUTS, state) },
                            isRefreshing = stateHolder.shouldReload(HomeMenuComponents.SHORTCUTS),
                        )

                    HomeMenuComponents.BANNER ->
                        ICHomeBanners(
                            modifier = Modifier.padding(contentPadding),
                            onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.BANNER, state) },
                            isRefreshing = stateHolder.shouldReload(HomeMenuComponents.BANNER),
                        )

                    HomeMenuComponents.LIVE ->
                        ICHomeLive(
                            modifier = Modifier.padding(contentPadding),
                            onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.LIVE, state) },
                            isRefreshing = stateHolder.shouldReload(HomeMenuComponents.LIVE),
                        )

                    HomeMenuComponents.RADIO ->
                        ICHomeRadio(
                            modifier = Modifier.padding(contentPadding),
                            onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.RADIO, state) },
                            isRefreshing = stateHolder.shouldReload(HomeMenuComponents.RADIO),
                        )

                    HomeMenuComponents.EDIFY ->
                        ICHomeEdify(
                            modifier = Modifier.padding(contentPadding),
                            showJourneys = components.type == HomeType.PRO,
                            onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.EDIFY, state) },
                            isRefreshing = stateHolder.shouldReload(HomeMenuComponents.EDIFY),
                        )

                    HomeMenuComponents.NEWS ->
                        ICHomeNews(
                            modifier = Modifier.padding(contentPadding),
                            onStateChange = { state -> stateHolder.updateState(HomeMenuComponents.NEWS, state) },
                            isRefreshing = stateHolder.shouldReload(HomeMenuComponents.NEWS),
                        )

                    // Delegates to getCustomSection, which draws nothing by default. Custom
                    // content is given the padded modifier but no state holder, so it takes no
                    // part in refresh tracking.
                    HomeMenuComponents.CUSTOM -> getCustomSection().invoke(Modifier.padding(contentPadding))

                    else -> {}
                }
            }

            // Every layout ends with a medium spacer.
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

            if (components.isPro() || components.isProPlus()) {
                // Pro and pro-plus layouts get 80 dp more, so their bottom gap is medium plus 80
                // dp.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
    }

    companion object {
        /**
         * Returns a plain HomeFragment with no arguments, not a subclass.
         */
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
