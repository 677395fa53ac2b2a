/*
 * Holds the state for institutional pages: a menu of page groups exposed as LiveData and a single
 * page exposed as a StateFlow. Creating the view model starts the menu load on the IO dispatcher
 * right away, so every instance requests the menu, including the one used by the detail activity.
 * loadPage is called separately with a page id and streams the use case's results into stateFlow.
 */
package br.com.velrerix.presentation.institutionalpage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import db.GetInstitutionalPageMenuUseCase
import db.GetInstitutionalPageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

class InstitutionalPageViewModel(
    private val menuUseCase: GetInstitutionalPageMenuUseCase,
    private val pageUseCase: GetInstitutionalPageUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Moves to Loading, then to either Success with the menu list or Error; postValue is used
     * because these writes happen on an IO thread.
     */
    val stateLiveData: MutableLiveData<ViewState<List<InstitutionalPageGroupMenu>>> = MutableLiveData()
    /**
     * Starts at Idle so collectors have a value before any load begins.
     */
    var stateFlow: MutableStateFlow<ViewState<InstitutionalPageGroupMenu>> =
        MutableStateFlow(ViewState.Idle())

    init {
        loadMenuPages()
    }

    private fun loadMenuPages() {
        val viewModel = this
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.stateLiveData.postValue(ViewState.Loading())
            when (val result = viewModel.menuUseCase.invoke()) {
                is Result.Success -> viewModel.stateLiveData.postValue(ViewState.Success(result.data))
                is Result.Error -> viewModel.stateLiveData.postValue(ViewState.Error())
            }
        }
    }

    /**
     * Each call launches a new collection. Loading is emitted when the flow starts, and each item
     * the use case emits becomes a Success. A thrown error ends the flow with Error carrying the
     * error's message, or an empty string if it has none.
     */
    fun loadPage(pageId: Long) {
        val viewModel = this
        viewModel.viewModelScope.launch {
            viewModel.pageUseCase.invoke(pageId)
                .onStart { viewModel.stateFlow.emit(ViewState.Loading()) }
                .catch { error -> viewModel.stateFlow.emit(ViewState.Error(error.message.orEmpty())) }
                .collect { groupMenu ->
                    viewModel.stateFlow.emit(ViewState.Success(groupMenu))
                }
        }
    }
}
