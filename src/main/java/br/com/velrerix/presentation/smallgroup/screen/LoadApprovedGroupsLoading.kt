/*
 * Publishes a Loading state on approvedState for the approved-groups load.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitApprovedGroupsLoading() {
    approvedState.emit(ViewState.Loading())
}
