package viewstate

/**
 * The state of a screen's load: nothing asked yet, in progress, failed with a message (and the
 * API's error code, when it gave one), done with its data, or done with nothing to show.
 */
sealed class ViewState<out T> {
    class Idle<T> : ViewState<T>() {
        override fun equals(other: Any?) = other is Idle<*>

        override fun hashCode() = 1
    }

    class Loading<T> : ViewState<T>() {
        override fun equals(other: Any?) = other is Loading<*>

        override fun hashCode() = 2
    }

    class Empty<T> : ViewState<T>() {
        override fun equals(other: Any?) = other is Empty<*>

        override fun hashCode() = 3
    }

    data class Error<T>(val message: String? = null, val errorCode: String? = null) : ViewState<T>()

    data class Success<T>(val data: T) : ViewState<T>()

    val isError: Boolean
        get() = this is Error

    fun isLoading() = this is Loading
}
