/*
 * Handles each group that an association flow delivers. The view model applies the association
 * first, then associateState emits Success carrying that same group.
 */
package br.com.velrerix.presentation.smallgroup.screen

import groups.SmallGroupItem
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState

internal class AssociateSmallGroupCollector(
    private val viewModel: SmallGroupsViewModel,
) : FlowCollector<SmallGroupItem> {
    override suspend fun emit(value: SmallGroupItem) {
        viewModel.applyAssociation(value)
        viewModel.associateState.emit(ViewState.Success(value))
    }
}
