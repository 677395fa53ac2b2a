package viewstate

/**
 * The state of a screen's load: nothing asked yet, in progress, failed with a message, or done
 * with its data.
 */
sealed class ViewState<out T> {
    class Idle<T> : ViewState<T>()

    class Loading<T> : ViewState<T>()

    data class Error<T>(val message: String? = null) : ViewState<T>()

    data class Success<T>(val data: T) : ViewState<T>()
}
