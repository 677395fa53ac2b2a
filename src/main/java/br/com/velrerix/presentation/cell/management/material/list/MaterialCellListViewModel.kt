/*
 * Loads a cell's material list through ViewMaterialCellListUseCase into a StateFlow of ViewState.
 * Loading starts in init, so the screen has a load under way from creation.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import material.MaterialCellResource
import usecase.ViewMaterialCellListUseCase
import viewstate.ViewState

/** The material of a cell's meetings; each opens by its resource URI. */
class MaterialCellListViewModel(
    private val cellId: Long,
    private val viewMaterialCellListUseCase: ViewMaterialCellListUseCase,
    application: Application,
) : AndroidViewModel(application) {
    val uiState = MutableStateFlow<ViewState<List<MaterialCellResource>>>(ViewState.Idle())

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Loading is set inside the coroutine, so a retry passes through Loading again; an
            // empty list becomes Empty, not Success.
            uiState.value = ViewState.Loading()
            uiState.value = when (val result = viewMaterialCellListUseCase.execute(cellId)) {
                is Result.Success -> if (result.data.isEmpty()) ViewState.Empty() else ViewState.Success(result.data)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }
}
