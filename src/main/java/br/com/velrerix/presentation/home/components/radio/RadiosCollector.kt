/*
 * Collects the radio list flow for RadioViewModel. Each emitted list replaces the radios in
 * uiState, wrapped as RadioAdapter, and then Success is published to radiosState.
 */
package br.com.velrerix.presentation.home.components.radio

import br.com.velrerix.common.extension.updateState
import br.com.velrerix.presentation.home.pro.RadioAdapter
import entity.RadioEntity
import kotlinx.coroutines.flow.FlowCollector
import player.state.RadioUiState
import viewstate.ViewState

internal class RadiosCollector(private val viewModel: RadioViewModel) :
    FlowCollector<List<RadioEntity>> {

    override suspend fun emit(value: List<RadioEntity>) = this.handleRadios(value)

    private suspend fun handleRadios(list: List<RadioEntity>) {
        viewModel.uiState.updateState { withRadios(list, viewModel, it) }
        viewModel.radiosState.emit(ViewState.Success(data = list))
    }

    private fun withRadios(
        list: List<RadioEntity>,
        model: RadioViewModel,
        state: RadioUiState
    ): RadioUiState {
        // The selected position is carried over from the current uiState, so a reload keeps the
        // selection.
        return state.copy(
            radios = list.map(::RadioAdapter),
            selectedRadioPos = model.uiState.value.selectedRadioPos
        )
    }
}
