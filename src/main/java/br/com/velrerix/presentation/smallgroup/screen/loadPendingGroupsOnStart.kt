package br.com.velrerix.presentation.smallgroup.screen

import ti.ViewState

internal suspend fun SmallGroupsViewModel.loadPendingGroupsOnStart() {
    // Targets the first-load pending state, separate from the load-more state.
    _pendingGroupsUiState.emit(ViewState.Loading())
}
