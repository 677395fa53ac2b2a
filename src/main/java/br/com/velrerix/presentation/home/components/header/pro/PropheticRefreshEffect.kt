package br.com.velrerix.presentation.home.components.header.pro

import br.com.velrerix.shared.feature.prophetic.presentation.PropheticViewModel

/**
 * Any exception thrown by viewModel.k() reaches the calling coroutine.
 */
suspend fun refreshPropheticRoom(viewModel: PropheticViewModel) {
    viewModel.k()
}
