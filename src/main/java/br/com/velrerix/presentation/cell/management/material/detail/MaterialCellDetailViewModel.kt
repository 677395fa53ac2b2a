/*
 * Holds the state of a material detail screen: a toolbar title, the material wrapped in a
 * Resource, and a navigation option. On creation it starts loading the title. It then either
 * publishes the material it was given or fetches one by URI, and retry fetches again from that
 * URI. Fetched data is mapped into MaterialCellUI, with dates formatted and the description
 * cleaned. Every update uses postValue, so background coroutines can publish state.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.StringResources
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.RetryClickListener
import material.MaterialCellResource
import nomenclature.cellNomenclatureKey
import resource.Resource
import usecase.ViewMaterialCellMaterialUseCase
import util.DateUtils

class MaterialCellDetailViewModel(
    material: MaterialCellUI?,
    private val materialCellResourceUri: String,
    val cellName: String,
    private val viewMaterialCellMaterialUseCase: ViewMaterialCellMaterialUseCase,
    private val getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
    application: Application
) : AndroidViewModel(application), RetryClickListener {

    private val _titleState = MutableLiveData<String>()
    val titleState: LiveData<String> get() = _titleState

    private val _uiState = MutableLiveData<Resource<MaterialCellUI>>()
    val uiState: LiveData<Resource<MaterialCellUI>> get() = _uiState

    /**
     * Starts as IDLE, so observers get a defined value before any navigation is requested.
     */
    private val _navigationState = MutableLiveData<MaterialCellDetailNavigationOption>(
        MaterialCellDetailNavigationOption.IDLE
    )
    val navigationState: LiveData<MaterialCellDetailNavigationOption> get() = _navigationState

    init {
        // Title loading runs in its own coroutine, separate from the material fetch, so the two
        // may finish in either order.
        loadTitle()

        if (material != null)
            _uiState.postValue(Resource.success(material))
        else
            loadResource(materialCellResourceUri)
    }

    /**
     * The subtitle puts the start and end dates, each formatted as dd/MM/yyyy, into a string
     * resource. A missing owner gives a null ownerName but an empty ownerPhone.
     */
    private fun toMaterialCellUI(material: MaterialCellResource): MaterialCellUI {
        val startDate = DateUtils.format(material.startDate, "dd/MM/yyyy")
        val endDate = DateUtils.format(material.endDate, "dd/MM/yyyy")

        return MaterialCellUI(
            id = material.id,
            name = material.name,
            subtitle = getString(StringResources.material_cell_hint_subtitle, startDate, endDate),
            description = material.description
                ?.replace("&#10;&#9;", " ")
                ?.replace("&#10;", " ")
                ?.replace("&#9;", " "),
            ownerName = material.owner?.name,
            place = material.place,
            ownerPhone = material.owner?.phone ?: "",
        )
    }

    /**
     * Retry always uses the URI from the constructor, not a URI later passed to loadResource.
     */
    override fun onRetryClick() {
        loadResource(materialCellResourceUri)
    }

    fun loadResource(resourceUri: String) {
        _uiState.postValue(Resource.loading())

        // The use case and the mapping run on the Default dispatcher. The error state carries the
        // result's message.
        viewModelScope.launch(Dispatchers.Default) {
            when (val result = viewMaterialCellMaterialUseCase.execute(resourceUri)) {
                is Result.Success -> {
                    _uiState.postValue(Resource.success(toMaterialCellUI(result.data)))
                }

                is Result.Error -> {
                    _uiState.postValue(Resource.error(Throwable(result.message)))
                }
            }
        }
    }

    private fun loadTitle() {
        // This runs on viewModelScope's default dispatcher. The title joins the nomenclature value
        // with cellName.
        viewModelScope.launch {
            val nomenclature = getNomenclatureValueUseCase.execute(cellNomenclatureKey())
            _titleState.postValue(
                getString(
                    StringResources.material_cell_detail_toolbar_title_pattern,
                    nomenclature,
                    cellName,
                )
            )
        }
    }

    fun setNavigationOption(option: MaterialCellDetailNavigationOption) {
        // If several options are posted before the main thread runs, only the last one reaches
        // observers.
        _navigationState.postValue(option)
    }
}
