/*
 * Emits a loading state when fetching more available groups starts.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.loadMoreAvailableGroupsOnStart() {
    _loadMoreAvailableGroupsUiState.emit(ViewState.Loading())
}
