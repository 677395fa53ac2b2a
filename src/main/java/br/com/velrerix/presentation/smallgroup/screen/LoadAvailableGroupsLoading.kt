/*
 * Publishes a Loading state on availableState for the available-groups load.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitAvailableGroupsLoading() {
    availableState.emit(ViewState.Loading())
}
