/*
 * Stores each page of approved groups in the UI state, replacing the previous items and pagination
 * rather than appending to them. It then emits Success with that page on approvedState.
 */
package br.com.velrerix.presentation.smallgroup.screen

import br.com.velrerix.common.extension.updateState
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class LoadApprovedGroupsCollector(
    private val viewModel: SmallGroupsViewModel,
) : FlowCollector<EventListPage> {
    override suspend fun emit(value: EventListPage) {
        // The copy changes only the approved fields and keeps the available-group fields.
        viewModel._smallGroupsUi.updateState {
            it.copy(
                approvedPages = value.pagination,
                approvedGroups = value.items,
            )
        }
        viewModel.approvedState.emit(ViewState.Success(value))
    }
}
