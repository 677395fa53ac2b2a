package br.com.velrerix.presentation.smallgroup.screen

import br.com.velrerix.common.extension.updateState
import e9.EventListPage
import e9.toSmallGroupListPaginationUi
import kotlinx.coroutines.flow.FlowCollector
import oh.SmallGroupsUi
import ti.ViewState

internal class PendingGroupsCollector(private val model: SmallGroupsViewModel) : FlowCollector<EventListPage> {
    override suspend fun emit(value: EventListPage) {
        onGroupsLoaded(value)
    }

    private suspend fun onGroupsLoaded(page: EventListPage) {
        // State is updated before Success is emitted, so Success listeners already see the merged
        // list.
        model._smallGroupsUi.updateState { withPendingGroups(model, page, it) }
        model._loadMorePendingGroupsUiState.emit(ViewState.Success(page))
    }

    private fun withPendingGroups(model: SmallGroupsViewModel, page: EventListPage, state: SmallGroupsUi): SmallGroupsUi {
        // Appends the page and drops repeats, keeping first position: [a, b] + [b, c] gives [a, b,
        // c]. Pagination becomes this page's.
        return state.copy(
            pendingGroups = (model._smallGroupsUi.value.pendingGroups + page.data).distinct(),
            pagination = page.pagination.toSmallGroupListPaginationUi(),
        )
    }
}
