package br.com.velrerix.presentation.smallgroup.screen

import br.com.velrerix.common.extension.updateState
import kotlinx.coroutines.flow.FlowCollector
import smallgroups.SmallGroupsUi
import viewstate.ViewState

/**
 * Receives each pending-groups page and merges it into the view model's UI state: the first page
 * replaces the list, a later one is appended to it.
 */
internal class PendingGroupsCollector(
    private val model: SmallGroupsViewModel,
    private val firstPage: Boolean = false,
) : FlowCollector<EventListPage> {
    override suspend fun emit(value: EventListPage) {
        if (firstPage) onPendingGroupsLoaded(value) else onGroupsLoaded(value)
    }

    private suspend fun onPendingGroupsLoaded(pendingGroups: EventListPage) {
        // The UI model is updated before Success is emitted, so anything reacting to Success reads
        // the new pending groups.
        model._smallGroupsUi.updateState {
            it.copyWithPendingGroups(pendingGroups)
        }

        model.pendingState.emit(ViewState.Success(pendingGroups))
    }

    private fun SmallGroupsUi.copyWithPendingGroups(pendingGroups: EventListPage) = copy(
        totalPendingGroups = pendingGroups.pagination.totalCount,
        pendingGroups = pendingGroups.items,
        pendingPages = pendingGroups.pagination,
    )

    private suspend fun onGroupsLoaded(page: EventListPage) {
        // State is updated before Success is emitted, so Success listeners already see the merged
        // list.
        model._smallGroupsUi.updateState { withPendingGroups(model, page, it) }
        model._loadMorePendingGroupsUiState.emit(ViewState.Success(page))
    }

    private fun withPendingGroups(model: SmallGroupsViewModel, page: EventListPage, state: SmallGroupsUi): SmallGroupsUi {
        // Appends the page and drops repeats, keeping first position: [a, b] + [b, c] gives [a, b,
        // c]. This list's paging becomes this page's; the other lists keep theirs.
        return state.copy(
            pendingGroups = (model._smallGroupsUi.value.pendingGroups + page.items).distinct(),
            pendingPages = page.pagination,
        )
    }
}
