/*
 * Reports a failed available-groups load-more, carrying the exception message, or empty text when
 * null.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.loadMoreAvailableGroupsOnError(e: Throwable) {
    _loadMoreAvailableGroupsUiState.emit(ViewState.Error(e.message.orEmpty()))
}
