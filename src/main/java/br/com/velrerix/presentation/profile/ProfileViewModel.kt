/*
 * Exposes the profile menu as a read-only StateFlow of ViewState, fetched again each time loadMenu
 * is called.
 */
package br.com.velrerix.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.usecase.home.menu.GetMenuProfileUseCase
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import viewstate.ViewState

/** The profile ("more") tab: the church's profile menu. */
class ProfileViewModel(private val getMenuProfileUseCase: GetMenuProfileUseCase) : ViewModel() {
    private val mutableMenu = MutableStateFlow<ViewState<Menu>>(ViewState.Loading())
    val menu = mutableMenu.asStateFlow()

    fun loadMenu() {
        viewModelScope.launch {
            // Reset to Loading first so that a retry shows the spinner again.
            mutableMenu.value = ViewState.Loading()
            mutableMenu.value = try {
                ViewState.Success(getMenuProfileUseCase())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ViewState.Error(e.message)
            }
        }
    }
}
