/*
 * Puts the first-page pending-groups state, not the load-more one, into loading.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitPendingGroupsLoading() {
    pendingState.emit(ViewState.Loading())
}
