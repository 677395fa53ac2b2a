package br.com.velrerix.presentation.smallgroup.screen

import br.com.velrerix.common.extension.updateState
import kotlinx.coroutines.flow.FlowCollector
import smallgroups.SmallGroupsUi
import viewstate.ViewState

internal class MoreApprovedGroupsCollector(private val model: SmallGroupsViewModel) : FlowCollector<EventListPage> {
    override suspend fun emit(value: EventListPage) {
        onGroupsLoaded(value)
    }

    private suspend fun onGroupsLoaded(page: EventListPage) {
        // State is updated before Success is emitted, so Success listeners already see the merged
        // list.
        model._smallGroupsUi.updateState { withApprovedGroups(model, page, it) }
        model._loadMoreApprovedGroupsUiState.emit(ViewState.Success(page))
    }

    private fun withApprovedGroups(model: SmallGroupsViewModel, page: EventListPage, state: SmallGroupsUi): SmallGroupsUi {
        // Appends the page and drops repeats, keeping first position: [a, b] + [b, c] gives [a, b,
        // c]. This list's paging becomes this page's; the other lists keep theirs.
        return state.copy(
            approvedGroups = (model._smallGroupsUi.value.approvedGroups + page.items).distinct(),
            approvedPages = page.pagination,
        )
    }
}
