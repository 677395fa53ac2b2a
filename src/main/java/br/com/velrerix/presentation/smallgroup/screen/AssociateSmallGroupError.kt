/*
 * Publishes a failed association to associateState; a null message becomes empty text.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitAssociateError(e: Throwable) {
    associateState.emit(ViewState.Error(e.message.orEmpty()))
}
