package br.com.velrerix.presentation.smallgroup.screen

import br.com.velrerix.common.extension.updateState
import kotlinx.coroutines.flow.FlowCollector
import smallgroups.SmallGroupsUi
import viewstate.ViewState

internal class MoreAvailableGroupsCollector(private val model: SmallGroupsViewModel) : FlowCollector<EventListPage> {
    override suspend fun emit(value: EventListPage) {
        onGroupsLoaded(value)
    }

    private suspend fun onGroupsLoaded(page: EventListPage) {
        // State is updated before Success is emitted, so Success listeners already see the merged
        // list.
        model._smallGroupsUi.updateState { withAvailableGroups(model, page, it) }
        model._loadMoreAvailableGroupsUiState.emit(ViewState.Success(page))
    }

    private fun withAvailableGroups(model: SmallGroupsViewModel, page: EventListPage, state: SmallGroupsUi): SmallGroupsUi {
        // Appends the page and drops repeats, keeping first position: [a, b] + [b, c] gives [a, b,
        // c]. This list's paging becomes this page's; the other lists keep theirs.
        return state.copy(
            availableGroups = (model._smallGroupsUi.value.availableGroups + page.items).distinct(),
            availablePages = page.pagination,
        )
    }
}
