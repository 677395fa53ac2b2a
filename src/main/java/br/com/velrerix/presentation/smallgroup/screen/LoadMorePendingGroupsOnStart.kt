/*
 * Emits a loading state when fetching more pending groups starts.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.loadMorePendingGroupsOnStart() {
    _loadMorePendingGroupsUiState.emit(ViewState.Loading())
}
