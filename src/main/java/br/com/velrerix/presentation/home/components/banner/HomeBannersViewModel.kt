/*
 * Loads the home banners at creation and on each refresh call. It keeps the plain list in banners
 * and its ViewState in bannersState. The use case flow goes to Loading, then to Success for each
 * list, or to Error with the message, which is empty when the throwable has none.
 */
package br.com.velrerix.presentation.home.components.banner

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import banner.BannerItem
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.usecase.home.banners.GetHomeBannersUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import viewstate.ViewState

/** The home's banners, loaded when the section is first drawn and again on refresh. */
class HomeBannersViewModel(private val getHomeBannersUseCase: GetHomeBannersUseCase) : ViewModel() {
    val banners = mutableStateOf(emptyList<BannerItem>())

    val bannersState = MutableStateFlow<ViewState<List<BannerItem>>>(ViewState.Idle())

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            getHomeBannersUseCase()
                .onStart { bannersState.emit(ViewState.Loading()) }
                .catch { bannersState.emit(ViewState.Error(it.message.orEmpty())) }
                .collect { list ->
                    banners.updateState { list }
                    // banners is updated before Success is emitted, so a collector reacting to
                    // Success finds the list already there. An empty list still counts as Success.
                    bannersState.emit(ViewState.Success(list))
                }
        }
    }
}
