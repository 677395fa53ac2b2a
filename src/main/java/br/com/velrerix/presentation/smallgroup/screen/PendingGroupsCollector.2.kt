package br.com.velrerix.presentation.smallgroup.screen

import br.com.velrerix.common.extension.updateState
import eventlist.EventListPage
import eventlist.EventListPageMapper
import kotlinx.coroutines.flow.FlowCollector
import uimodel.SmallGroupsUi
import viewstate.ViewState

/**
 * Receives each pending-groups page and merges it into the view model's UI state.
 */
internal class PendingGroupsCollector(private val viewModel: SmallGroupsViewModel) :
    FlowCollector<EventListPage> {
    override suspend fun emit(value: EventListPage) {
        onPendingGroupsLoaded(value)
    }

    private suspend fun onPendingGroupsLoaded(pendingGroups: EventListPage) {
        // The UI model is updated before Success is emitted, so anything reacting to Success reads
        // the new pending groups.
        updateState(viewModel.smallGroupsUi) {
            it.copyWithPendingGroups(pendingGroups)
        }

        viewModel.viewState.emit(ViewState.Success(pendingGroups))
    }

    private fun SmallGroupsUi.copyWithPendingGroups(pendingGroups: EventListPage) = copy(
        totalPendingGroups = pendingGroups.totalPendingGroups,
        pendingGroups = EventListPageMapper.map(pendingGroups.pendingGroups)
    )
}
