/*
 * Publishes a Loading state on disassociateState for the disassociation request.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitDisassociateLoading() {
    disassociateState.emit(ViewState.Loading())
}
