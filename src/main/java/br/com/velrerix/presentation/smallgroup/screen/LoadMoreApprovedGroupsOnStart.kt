/*
 * Emits a loading state when fetching more approved groups starts.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.loadMoreApprovedGroupsOnStart() {
    _loadMoreApprovedGroupsUiState.emit(ViewState.Loading())
}
