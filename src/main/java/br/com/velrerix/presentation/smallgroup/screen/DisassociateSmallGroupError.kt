/*
 * Publishes a failed disassociation to disassociateState; a null message becomes empty text.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitDisassociateError(e: Throwable) {
    disassociateState.emit(ViewState.Error(e.message.orEmpty()))
}
