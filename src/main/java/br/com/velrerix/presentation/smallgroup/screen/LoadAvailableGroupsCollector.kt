package br.com.velrerix.presentation.smallgroup.screen

import br.com.velrerix.common.extension.updateState
import events.EventGroupMapper
import events.EventListPage
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class LoadAvailableGroupsCollector(
    private val viewModel: SmallGroupsViewModel,
) : FlowCollector<EventListPage> {
    override suspend fun emit(value: EventListPage) {
        // Pages and mapped groups are set together in one update, replacing earlier values rather
        // than appending.
        updateState(viewModel.uiState) {
            it.copy(
                availablePages = value.pages,
                availableGroups = EventGroupMapper.map(value.events),
            )
        }
        // Success carries the raw page, not the mapped groups.
        viewModel.availableState.emit(ViewState.Success(value))
    }
}
