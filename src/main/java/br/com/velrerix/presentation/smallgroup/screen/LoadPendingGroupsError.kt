/*
 * Emits an error state to pendingState, using the exception message or empty text.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitPendingGroupsError(exception: Throwable) {
    pendingState.emit(ViewState.Error(exception.message.orEmpty()))
}
