/*
 * Loads the home shortcuts from the use case's flow and exposes them two ways: as a Compose state
 * list and as a ViewState flow that goes to Loading, then Success on each emitted list, or Error.
 * Loading starts on construction, and a reload runs the same collection again in viewModelScope.
 */
package br.com.velrerix.presentation.home.components.shortcuts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.home.GetHomeShortcutsUseCase
import br.com.velrerix.common.extension.updateState
import shortcut.ShortcutItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

class ShortcutsViewModel(
    private val getHomeShortcutsUseCase: GetHomeShortcutsUseCase,
) : ViewModel() {
    /**
     * Only the collect step writes this list, so it keeps the last loaded list after a later
     * Error.
     */
    var shortcuts: MutableState<List<ShortcutItem>> = mutableStateOf(listOf())
        private set

    var uiState: MutableStateFlow<ViewState<List<ShortcutItem>>> = MutableStateFlow(ViewState.Idle())
        private set

    init {
        loadHomeShortcuts()
    }

    fun loadHomeShortcuts() {
        viewModelScope.launch {
            getHomeShortcutsUseCase.execute()
                .onStart { uiState.emit(ViewState.Loading()) }
                .catch { uiState.emit(ViewState.Error(it.message.orEmpty())) }
                .collect { shortcutList ->
                    shortcuts.updateState { shortcutList }
                    uiState.emit(ViewState.Success(shortcutList))
                }
        }
    }

    fun reloadHomeShortcuts() {
        loadHomeShortcuts()
    }
}
