/*
 * Renders the testimonials screen. TestimonyScreen collects three ViewState flows and a UI state
 * from a Koin-provided view model, then passes them down through TestimonyViewContainer, which
 * places a fixed filter row above the list. TestimonyListView chooses what to draw from the main
 * testimonials state only. The refresh and load-more states just switch on a loading view or the
 * paging spinner. User actions such as pull to refresh, retry, filter taps, reaching the list end
 * and the add button go back up as callbacks that call view model methods or navigate. A local
 * shouldReset flag ties the pull-to-refresh indicator to the next successful main state.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import appbar.TopBar
import br.com.velrerix.R
import br.com.velrerix.TestimonyStrings
import br.com.velrerix.presentation.testimony.TestimonyGraph
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import br.com.velrerix.shared.feature.testimony.presentation.TestimonyHomeViewModel
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn
import designsystem.R as DesignSystemR
import fab.ICFab
import feedback.EmptyContent
import feedback.LoadingView
import listing.TestimonyItemUI
import model.Testimony
import org.koin.compose.viewmodel.koinViewModel
import refresh.PullRefreshBox
import res.asItemContent
import theme.AppTheme
import uistate.TestimonyUiState
import viewstate.ViewState

@Composable
fun TestimonyScreen(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onNavigate: (TestimonyGraph) -> Unit,
    model: TestimonyHomeViewModel = koinViewModel(),
) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state; reading value makes every emission recompose the screen.
    val testimonialsState = model.testimonialsFlow().collectAsStateWithLifecycle().value
    val loadMoreTestimonialsState = model.loadMoreFlow().collectAsStateWithLifecycle().value
    val refreshTestimonialsState = model.refreshFlow().collectAsStateWithLifecycle().value

    val testimonyUI = model.uiState().value

    // Read during composition and captured by the LaunchedEffect below; if the view model still
    // holds items when the screen returns, the initial reload is skipped.
    val hasLoadedContent = testimonyUI.items().isNotEmpty()
    // Remembered only in composition, not saved, so the flag is lost on recreation; it is true
    // from a pull until a composition sees a Success main state.
    var shouldReset by remember { mutableStateOf(false) }

    // Ends the pull-to-refresh indicator once the testimonials have loaded
    if (shouldReset && testimonialsState is ViewState.Success) {
        // Writing state during composition schedules one more recomposition, in which
        // PullRefreshBox gets isRefreshing = false.
        shouldReset = false
    }

    // Keyed on Unit, the effect runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        if (!hasLoadedContent) {
            model.refresh()
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                stringResource(TestimonyStrings.testimony().resourceId),
                onBackPressed,
            )
        },
        floatingActionButton = {
            ICFab(
                icon = ImageVector.vectorResource(id = R.drawable.ic_add),
                text = stringResource(TestimonyStrings.newTestimony().resourceId),
                onClick = { onNavigate(TestimonyGraph.SendTestimony) },
            )
        },
    ) { padding ->
        PullRefreshBox(
            modifier = Modifier.padding(padding),
            onRefresh = {
                shouldReset = true
                model.refresh()
            },
            isRefreshing = shouldReset,
        ) {
            TestimonyViewContainer(
                testimonialsState = testimonialsState,
                loadMoreTestimonialsState = loadMoreTestimonialsState,
                refreshTestimonialsState = refreshTestimonialsState,
                testimonyUI = testimonyUI,
                onLoadMore = { model.loadMore() },
                onErrorClick = {
                    if (testimonyUI.items().isNotEmpty()) {
                        // With items already on screen, retry does a full refresh.
                        model.refresh()
                    } else {
                        // With nothing loaded yet, retry asks for the first page through
                        // testimonials() rather than refresh().
                        model.testimonials()
                    }
                },
                onFilterClick = { model.filter(it) },
            )
        }
    }
}

@Composable
internal fun TestimonyViewContainer(
    modifier: Modifier = Modifier,
    testimonialsState: ViewState<List<Testimony>>,
    loadMoreTestimonialsState: ViewState<List<Testimony>>,
    refreshTestimonialsState: ViewState<List<Testimony>>,
    testimonyUI: TestimonyUiState,
    onLoadMore: () -> Unit,
    onErrorClick: () -> Unit,
    onFilterClick: (TestimonyCategory) -> Unit,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxSize(),
    ) {
        // Two references: the filter row and the list, which is constrained relative to it.
        val (titleRef, listRef) = createRefs()

        TestimonyFiltersView(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.spacing2)
                .constrainAs(titleRef, FilterRowConstraints),
            list = testimonyUI.filterTypes(),
            selected = CategorySelectedMapper(testimonyUI),
            onFilterClick = {
                testimonyUI.onFilterItemChanged(it)
                onFilterClick(it)
            },
        )

        TestimonyListView(
            // The list is anchored below the filter row down to the bottom, so the filters stay
            // fixed while the list scrolls.
            modifier = Modifier.constrainAs(listRef, ListBelowConstraints(titleRef)),
            testimonyUI = testimonyUI,
            onLoadMore = onLoadMore,
            isLoadingMore = loadMoreTestimonialsState.isLoading(),
            isRefreshing = refreshTestimonialsState.isLoading(),
            testimonialsState = testimonialsState,
            onErrorClick = onErrorClick,
        )
    }
}

@Composable
fun TestimonyListView(
    modifier: Modifier = Modifier,
    testimonyUI: TestimonyUiState,
    onLoadMore: () -> Unit,
    isLoadingMore: Boolean,
    isRefreshing: Boolean,
    testimonialsState: ViewState<List<Testimony>>,
    onErrorClick: () -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // Only the main state picks the branch. Idle and Empty draw nothing, so the empty message
        // appears only when a Success state has no items.
        when (testimonialsState) {
            is ViewState.Error -> {
                // The whole empty view is clickable and triggers the caller's retry logic.
                EmptyContent(
                    modifier = Modifier.clickable(onClick = onErrorClick),
                    text = stringResource(TestimonyStrings.retry().resourceId),
                    icon = ImageVector.vectorResource(id = DesignSystemR.drawable.ic_ds_cloud_off),
                )
            }

            is ViewState.Idle, is ViewState.Empty -> {}
            is ViewState.Success -> {
                val isEmpty = testimonyUI.items().isEmpty()
                // Order matters: the refresh check comes before isEmpty, so a refresh shows
                // LoadingView even when the current item list is empty.
                when {
                    isRefreshing -> LoadingView()
                    // showEmpty is true when any filter flag is set. For example, filters
                    // {A=false, B=true} select the filtered-empty text, while all false select the
                    // plain empty text.
                    isEmpty -> TestimonialsEmptyView(showEmpty = testimonyUI.filters().values.any { it })
                    else -> ICPagedLazyColumn(
                        isLoading = isLoadingMore,
                        onLoadMore = onLoadMore,
                        verticalArrangement = Arrangement.Top,
                        contentPadding = PaddingValues(
                            start = AppTheme.dimensions.spacing2,
                            end = AppTheme.dimensions.spacing2,
                            bottom = AppTheme.dimensions.spacing2,
                        ),
                        content = {
                            testimonyUI.items().let { items ->
                                items(
                                    count = items.size,
                                    key = TestimonyListItemKey({ (it as TestimonyItemUI).id }, items),
                                    contentType = TestimonyListContentType(TestimonyListDefaultContentType, items),
                                ) {
                                    // Items are keyed by their TestimonyItemUI id, so rows keep
                                    // identity as pages are appended. The content helper returns a
                                    // function that is applied to the item scope and index.
                                    TestimonyListItemContent(items)(this, it)
                                }
                            }
                        },
                    )
                }
            }

            is ViewState.Loading -> {
                TestimonialsViewSkeleton()
            }
        }
    }
}

@Composable
internal fun TestimonyFiltersView(
    modifier: Modifier = Modifier,
    list: List<TestimonyCategory>,
    selected: (TestimonyCategory) -> Boolean,
    onFilterClick: (TestimonyCategory) -> Unit,
) {
    // A horizontal row of category chips, spaced by spacing2 and centred vertically.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(
            count = list.size,
            key = TestimonyFiltersItemKey({ (it as TestimonyCategory).name }, list),
            contentType = TestimonyFiltersContentType(TestimonyFiltersDefaultContentType, list),
        ) {
            // Each chip gets the full list, the selection predicate and the click callback, and
            // builds itself from the index.
            TestimonyFiltersItemContent(list, selected, onFilterClick)(this, it)
        }
    }
}

@Composable
internal fun TestimonialsViewSkeleton(modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing2),
        contentPadding = PaddingValues(AppTheme.dimensions.spacing2),
    ) {
        // Shows four fixed placeholder rows while the main state is Loading, whatever the final
        // number of items turns out to be.
        items(count = 4, itemContent = TestimonyScreenComposables.testimonyItemSkeletonItem.asItemContent())
    }
}

@Composable
private fun TestimonialsEmptyView(
    modifier: Modifier = Modifier,
    showEmpty: Boolean
) {
    // The text depends on whether a filter is active; the cube icon is used in both cases.
    EmptyContent(
        modifier = modifier,
        text = stringResource(
            id = (if (showEmpty) TestimonyStrings.emptyFilteredText() else TestimonyStrings.emptyText()).resourceId
        ),
        icon = ImageVector.vectorResource(id = DesignSystemR.drawable.ic_ds_outline_cube),
    )
}
