/*
 * Handles the end of a disassociation flow. The flow emits only Unit, so the group to remove is
 * passed in at construction.
 */
package br.com.velrerix.presentation.smallgroup.screen

import groups.SmallGroupItem
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class DisassociateSmallGroupCollector(
    private val viewModel: SmallGroupsViewModel,
    private val group: SmallGroupItem,
) : FlowCollector<Unit> {
    /**
     * Each emission applies the removal for the constructor's group before disassociateState emits
     * Success with Unit.
     */
    override suspend fun emit(value: Unit) {
        viewModel.applyDisassociation(group)
        viewModel.disassociateState.emit(ViewState.Success(value))
    }
}
