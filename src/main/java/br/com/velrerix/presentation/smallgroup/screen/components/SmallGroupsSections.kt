/*
 * Each public section binds the shared private SmallGroupsSection to one tab. It passes in that
 * tab's list from SmallGroupsUi, its GroupState, its empty-text resource, and its singleton icon
 * and error lambdas, turned into composables with asComposable. The section observes the
 * first-load ViewState flow to decide what appears under the search field. The cards themselves
 * come from the list held in SmallGroupsUi, not from the page inside the flow's Success value. The
 * load-more flag and callback come from the caller, and the isLoading parameter becomes
 * isLoadingMore here.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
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

/** The groups open to the user, under the search field; a card's action joins its group. */
@Composable
fun AvailableSmallGroupsSection(
    modifier: Modifier = Modifier,
    groups: StateFlow<ViewState<*>>,
    listState: SmallGroupsUi,
    onEvent: (SmallGroupEvent) -> Unit,
    onMore: () -> Unit,
    isLoading: Boolean,
) = SmallGroupsSection(
    modifier, groups, listState, listState.availableGroups, GroupState.AVAILABLE, R.string.small_groups_msg_available_groups_empty,
    AvailableSmallGroupsSectionComposables.searchIcon.asComposable(), AvailableSmallGroupsSectionComposables.errorText.asComposable(),
    onEvent, onMore, isLoading,
)

/** The user's approved groups, under the search field; a card's action leaves its group. */
@Composable
fun ApprovedSmallGroupsSection(
    modifier: Modifier = Modifier,
    groups: StateFlow<ViewState<*>>,
    listState: SmallGroupsUi,
    onEvent: (SmallGroupEvent) -> Unit,
    onMore: () -> Unit,
    isLoading: Boolean,
) = SmallGroupsSection(
    modifier, groups, listState, listState.approvedGroups, GroupState.APPROVED, R.string.small_groups_msg_approved_groups_empty,
    ApprovedSmallGroupsSectionComposables.searchIcon.asComposable(), ApprovedSmallGroupsSectionComposables.errorText.asComposable(),
    onEvent, onMore, isLoading,
)

/** One tab: the search field, then the first load's state: loading, the error, the empty text or the paged cards. */
@Composable
private fun SmallGroupsSection(
    modifier: Modifier,
    groupsState: StateFlow<ViewState<*>>,
    listState: SmallGroupsUi,
    groups: List<SmallGroupItem>,
    groupState: GroupState,
    emptyText: Int,
    searchIcon: @Composable () -> Unit,
    errorText: @Composable () -> Unit,
    onEvent: (SmallGroupEvent) -> Unit,
    onMore: () -> Unit,
    isLoadingMore: Boolean,
) = Column(modifier) {
    // The handler is remembered with onEvent as its key, so it is rebuilt only when a different
    // onEvent instance arrives. Without remember, SearchField would get a new object on every
    // recomposition.
    SearchField(
        modifier = Modifier.padding(start = AppTheme.dimens.paddingNormal, top = AppTheme.dimens.paddingNormal, end = AppTheme.dimens.paddingNormal),
        value = listState.searchText,
        onValueChange = remember(onEvent) { SearchTextHandler(onEvent) },
        hintText = stringResource(R.string.hint_search),
        labelText = stringResource(R.string.label_name),
        icon = searchIcon,
    )
    // The Box holds whichever of the loading, error, empty or list views the state picks, in the
    // area below the search field.
    Box {
        // collectAsState subscribes to the StateFlow and recomposes on each new value. Idle, and
        // any other state not listed, falls to the else branch and shows nothing below the field.
        // A load-more, join or leave changes the cards without a new Success, because the list
        // comes from listState.
        when (groupsState.collectAsState().value) {
            is ViewState.Error -> FeedbackView(icon = errorText)
            is ViewState.Loading -> LoadingView()
            is ViewState.Success -> if (groups.isEmpty()) {
                // Emptiness is judged from groups, not from the Success page. A list emptied
                // later, for example by leaving its last group, also shows this text.
                FeedbackMessage(message = stringResource(emptyText))
            } else {
                // This section does not check the paging itself. The loadMore path in the view
                // model ignores calls when there is no next page or a load-more is already
                // running.
                ICPagedLazyColumn(isLoading = isLoadingMore, onLoadMore = onMore) {
                    // Keys must be unique within one lazy list, and keying by id keeps each card's
                    // remembered click handler with its group as items shift. A null or empty
                    // description is shown as the placeholder text. The handler is rebuilt only
                    // when onEvent or the group changes.
                    items(items = groups, key = { it.id }) { group ->
                        SmallGroupCard(
                            title = group.group.name,
                            description = group.group.description.orEmpty().ifEmpty { stringResource(R.string.small_groups_msg_tag_description_empty) },
                            onClick = remember(onEvent, group) { GroupClickHandler(onEvent, group) },
                            groupState = groupState,
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
