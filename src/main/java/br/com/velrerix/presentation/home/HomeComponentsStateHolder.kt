package br.com.velrerix.presentation.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import br.com.velrerix.domain.model.home.menu.HomeMenuComponents
import viewstate.ViewState

/**
 * The home feed's sections as they report their loads: a refresh asks each of them to load again
 * and lasts until every one that loads (CUSTOM reports nothing) has answered; when all have failed,
 * the feed shows the error instead.
 */
class HomeComponentsStateHolder(private val items: List<HomeMenuComponents>) {
    private val states = mutableStateMapOf<HomeMenuComponents, ViewState<*>>()
    private val pending = mutableStateMapOf<HomeMenuComponents, Boolean>()

    var isRefreshing by mutableStateOf(false)
        private set

    val hasError: Boolean
        get() = !isRefreshing && states.isNotEmpty() && states.values.all { it is ViewState.Error }

    fun updateState(component: HomeMenuComponents, state: ViewState<*>) {
        // A section drawn again (after the error) first repeats the state it last reported.
        if (states[component] == state) return
        states[component] = state
        if (state is ViewState.Success || state is ViewState.Error || state is ViewState.Empty) pending.remove(component)
        if (pending.isEmpty()) isRefreshing = false
    }

    /** Whether the section is to load again (a refresh it has not answered yet). */
    fun shouldReload(component: HomeMenuComponents) = pending[component] == true

    fun refresh() {
        (items + HomeMenuComponents.HEADER - setOf(HomeMenuComponents.CUSTOM)).forEach { pending[it] = true }
        isRefreshing = true
    }

    fun retry() = refresh()
}
