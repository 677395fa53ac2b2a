package br.com.velrerix.presentation.home.components.header.pro

import br.com.velrerix.shared.feature.prophetic.presentation.PropheticViewModel

/**
 * Fetches the room's password again; the view model reports a failure in its state.
 */
suspend fun refreshPropheticRoom(viewModel: PropheticViewModel) {
    viewModel.fetchPassword()
}
