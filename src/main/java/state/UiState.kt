package state

/** The state of one step of a Compose screen (a load, a page, an action); the data stays with the screen. */
sealed class UiState {
    data object Idle : UiState()

    data object Loading : UiState()

    data object Success : UiState()

    data class Error(val message: String? = null) : UiState()

    val isLoading: Boolean
        get() = this is Loading
}
