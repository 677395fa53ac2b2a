/*
 * Builds the pending small groups section: a search field pinned to the top and, below it, an area
 * whose content depends on the current view state. Search edits and card clicks become
 * SmallGroupEvent values through handler objects and are sent through onEvent. Paging is left to
 * ICPagedLazyColumn through loadMore and isLoadingMore. The state decides which branch is shown,
 * but the cards themselves are read from smallGroupsUI, so the state and the UI model are used
 * together.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import br.com.velrerix.R
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn

import feedback.FeedbackMessage
import feedback.FeedbackView
import feedback.LoadingView

import groups.SmallGroupItem

import kotlinx.coroutines.flow.StateFlow
import res.asComposable

import search.SearchField

import smallgroups.SmallGroupEvent
import smallgroups.SmallGroupsUi

import theme.AppTheme

import viewstate.ViewState

@Composable
fun PendingSmallGroupsSection(
    modifier: Modifier = Modifier,
    pendingGroupsState: StateFlow<ViewState<*>>,
    smallGroupsUI: SmallGroupsUi,
    onEvent: (SmallGroupEvent) -> Unit,
    loadMore: () -> Unit,
    isLoadingMore: Boolean,
) {
    ConstraintLayout(modifier = modifier) {
        val (searchRef, listRef) = createRefs()

        SearchField(
            modifier = Modifier
                .padding(
                    start = AppTheme.dimens.paddingNormal,
                    top = AppTheme.dimens.paddingNormal,
                    end = AppTheme.dimens.paddingNormal,
                )
                .constrainAs(searchRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            value = smallGroupsUI.searchText,
            onValueChange = remember(onEvent) { SearchTextHandler(onEvent) },
            hintText = stringResource(R.string.hint_search),
            labelText = stringResource(R.string.label_name),
            icon = ICPendingSmallGroupsSectionComposables.searchIcon.asComposable(),
        )

        PendingSmallGroupsView(
            modifier = Modifier.constrainAs(listRef) {
                // The list starts right under the search field and ends at the parent's bottom,
                // and fillToConstraints then gives it exactly the height left between the two.
                top.linkTo(searchRef.bottom)
                bottom.linkTo(parent.bottom)
                width = Dimension.matchParent
                height = Dimension.fillToConstraints
            },
            smallGroupsUI = smallGroupsUI,
            isLoadingMore = isLoadingMore,
            onEvent = onEvent,
            loadMore = loadMore,
            pendingGroupsState = pendingGroupsState,
        )
    }
}

@Composable
private fun PendingSmallGroupsView(
    modifier: Modifier = Modifier,
    smallGroupsUI: SmallGroupsUi,
    isLoadingMore: Boolean,
    onEvent: (SmallGroupEvent) -> Unit,
    loadMore: () -> Unit,
    pendingGroupsState: StateFlow<ViewState<*>>,
) {
    Box(
        modifier = modifier,
    ) {
        // collectAsState subscribes during composition, so each new state value recomposes this
        // Box and picks one branch.
        when (pendingGroupsState.collectAsState().value) {
            is ViewState.Error -> {
                FeedbackView(
                    icon = ICPendingSmallGroupsSectionComposables.errorText.asComposable()
                )
            }

            is ViewState.Idle, is ViewState.Empty -> {
                // Do nothing
            }

            is ViewState.Success -> {
                // A Success state alone does not mean there are cards, because the list is taken
                // from smallGroupsUI.pendingGroups rather than from the state's value.
                if (smallGroupsUI.pendingGroups.isEmpty()) {
                    FeedbackMessage(
                        message = stringResource(R.string.small_groups_msg_pending_groups_empty)
                    )
                } else {
                    // isLoadingMore and loadMore go straight to the paged column, which decides
                    // when to ask for the next page.
                    ICPagedLazyColumn(
                        isLoading = isLoadingMore,
                        onLoadMore = loadMore,
                        content = {
                            pendingGroupsList(smallGroupsUI, onEvent)
                        },
                    )
                }
            }

            is ViewState.Loading -> {
                LoadingView()
            }
        }
    }
}

private fun LazyListScope.pendingGroupsList(
    smallGroupsUI: SmallGroupsUi,
    onEvent: (SmallGroupEvent) -> Unit,
) {
    items(
        items = smallGroupsUI.pendingGroups,
        key = { it.id },
    ) { pendingGroup: SmallGroupItem ->
        SmallGroupCard(
            title = pendingGroup.group.name,
            description = pendingGroup.group.description.orEmpty().ifEmpty {
                // A null description becomes "" through orEmpty, and ifEmpty then swaps it for the
                // placeholder, so null and empty show the same text.
                stringResource(R.string.small_groups_msg_tag_description_empty)
            },
            onClick = remember(onEvent, pendingGroup) { GroupClickHandler(onEvent, pendingGroup) },
            groupState = GroupState.PENDING,
        )
    }
}
