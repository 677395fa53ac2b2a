/*
 * Reports a failed pending-groups load-more, carrying the exception message, or empty text when
 * null.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.loadMorePendingGroupsOnError(e: Throwable) {
    _loadMorePendingGroupsUiState.emit(ViewState.Error(e.message.orEmpty()))
}
