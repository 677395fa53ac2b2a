package event

/** What the user does on the code login screen. */
sealed interface LoginCodeEvent {
    data class CodeChanged(val code: String) : LoginCodeEvent

    data object LoginClicked : LoginCodeEvent
}
