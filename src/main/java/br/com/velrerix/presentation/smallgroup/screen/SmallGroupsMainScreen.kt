/*
 * Shows small groups as one tab and one swipeable page per GroupState entry, backed by a view
 * model that Koin supplies by default. Groups are requested when the screen enters composition.
 * The tab row and the pager stay in step: the selected tab is read from the pager's current page,
 * and a tab click scrolls the pager. Each page passes the shared list state, the event handler and
 * its own load-more callback and loading flag to a section, while associate and disassociate
 * results go to a feedback executor.
 */
package br.com.velrerix.presentation.smallgroup.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import br.com.velrerix.presentation.smallgroup.screen.components.ApprovedSmallGroupsSection
import br.com.velrerix.presentation.smallgroup.screen.components.AvailableSmallGroupsSection
import br.com.velrerix.presentation.smallgroup.screen.components.PendingSmallGroupsSection
import br.com.velrerix.presentation.smallgroup.screen.components.ICSmallGroupsFeedbackExecutor
import br.com.velrerix.presentation.smallgroup.ui.GroupState

import theme.AppTheme

import tabs.Tab
import tabs.TabRow

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SmallGroupsMainScreen(
    modifier: Modifier = Modifier,
    viewModel: SmallGroupsViewModel = koinViewModel(),
) {
    // Keyed on Unit, so loading runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadGroups()
    }

    Column(modifier) {
        val coroutineScope = rememberCoroutineScope()
        // Tab order and page order both follow the enum declaration order, so three entries give
        // three tabs and three pages in the same order.
        val tabs = GroupState.entries.toList()
        val pagerState = rememberPagerState(pageCount = { tabs.size })
        // derivedStateOf makes the tab row depend only on page changes, which happen during swipes
        // as well as after tab clicks.
        val selectedTabIndex by remember {
            derivedStateOf { pagerState.currentPage }
        }

        // Collecting both flows here recomposes the executor whenever either the associate or the
        // disassociate state emits.
        ICSmallGroupsFeedbackExecutor(
            viewModel.associateState.collectAsState().value,
            viewModel.disassociateState.collectAsState().value,
        )

        TabRow(
            selectedTabIndex = selectedTabIndex,
            containerColor = if (selectedTabIndex == pagerState.currentPage) AppTheme.colors.primary else AppTheme.colors.secondary,
        ) {
            tabs.forEachIndexed { index, tab ->
                val isSelected = selectedTabIndex == index
                Tab(
                    selected = isSelected,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = stringResource(tab.nameRes),
                )
            }
        }

        HorizontalPager(
            state = pagerState,
        ) { page ->
            when (tabs[page]) {
                GroupState.AVAILABLE -> {
                    AvailableSmallGroupsSection(
                        modifier = Modifier.fillMaxSize(),
                        groups = viewModel.availableState,
                        listState = viewModel.listState.value,
                        onEvent = viewModel::onEvent,
                        onMore = viewModel::onAvailableMore,
                        isLoading = viewModel.loadMoreAvailableState.collectAsState().value.isLoading(),
                    )
                }

                GroupState.PENDING -> {
                    PendingSmallGroupsSection(
                        modifier = Modifier.fillMaxSize(),
                        pendingGroupsState = viewModel.pendingState,
                        smallGroupsUI = viewModel.listState.value,
                        onEvent = viewModel::onEvent,
                        loadMore = viewModel::onPendingMore,
                        isLoadingMore = viewModel.loadMorePendingState.collectAsState().value.isLoading(),
                    )
                }

                GroupState.APPROVED -> {
                    ApprovedSmallGroupsSection(
                        modifier = Modifier.fillMaxSize(),
                        groups = viewModel.approvedState,
                        listState = viewModel.listState.value,
                        onEvent = viewModel::onEvent,
                        onMore = viewModel::onApprovedMore,
                        isLoading = viewModel.loadMoreApprovedState.collectAsState().value.isLoading(),
                    )
                }
            }
        }
    }
}
