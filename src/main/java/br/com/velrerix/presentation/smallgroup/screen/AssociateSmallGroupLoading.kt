/*
 * Publishes a Loading state on associateState for the association request.
 */
package br.com.velrerix.presentation.smallgroup.screen

import viewstate.ViewState

internal suspend fun SmallGroupsViewModel.emitAssociateLoading() {
    associateState.emit(ViewState.Loading())
}
