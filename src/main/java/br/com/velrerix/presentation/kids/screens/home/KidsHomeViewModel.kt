/*
 * Loads what the kids home shows. load sets model to Loading, reads the kids list and then the
 * kids settings, stores both in domain and reports Success. Any exception reports Error with its
 * message. The screen watches model for progress and reads the data from domain.
 */
package br.com.velrerix.presentation.kids.screens.home

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidsConfig
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsListUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import viewstate.ViewState

/** A kid as the kids home lists it. */
typealias KidContentModel = Kid

/** The kids home's data: the user's kids and the church's kids settings. */
data class KidsHomeDomain(val kids: List<KidContentModel> = emptyList(), val config: KidsConfig? = null)

/** Loads the user's kids and the kids settings for the kids home. */
class KidsHomeViewModel(
    private val getKidsListUseCase: GetKidsListUseCase,
    private val getKidsConfigUseCase: GetKidsConfigUseCase,
) : ViewModel() {
    private val _model = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())
    val model: StateFlow<ViewState<Unit>> = _model.asStateFlow()

    private val _domain = mutableStateOf(KidsHomeDomain())
    val domain: State<KidsHomeDomain> = _domain

    fun retry() = load()

    /**
     * Each call launches its own coroutine, and nothing cancels an earlier one that is still
     * running.
     */
    fun load() {
        viewModelScope.launch {
            _model.value = ViewState.Loading()
            try {
                val kids = getKidsListUseCase(0, 0).first().items
                // domain changes only when both reads succeed, so after an error it keeps the last
                // loaded data.
                _domain.value = KidsHomeDomain(kids, getKidsConfigUseCase().first())
                _model.value = ViewState.Success(Unit)
            } catch (e: Exception) {
                _model.value = ViewState.Error(e.message)
            }
        }
    }
}
