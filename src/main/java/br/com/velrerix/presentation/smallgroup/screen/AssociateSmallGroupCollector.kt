package br.com.velrerix.presentation.smallgroup.screen

import groups.SmallGroup
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class AssociateSmallGroupCollector(
    private val viewModel: SmallGroupsViewModel,
) : FlowCollector<SmallGroup> {
    override suspend fun emit(value: SmallGroup) {
        // Updates the group before Success is emitted, so observers of Success see the change.
        viewModel.applyAssociation(value)
        viewModel.associateState.emit(ViewState.Success(value))
    }
}
