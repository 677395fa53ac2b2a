package resource

import br.com.velrerix.presentation.model.Status

/** A value for a LiveData-driven screen: its status, with the data or the error. */
data class Resource<out T>(val status: Status, val data: T? = null, val throwable: Throwable? = null) {
    val message: String?
        get() = throwable?.message

    companion object {
        fun <T> idle(): Resource<T> = Resource(Status.IDLE)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING)

        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data)

        fun <T> empty(): Resource<T> = Resource(Status.EMPTY_RESPONSE)

        fun <T> error(throwable: Throwable): Resource<T> = Resource(Status.ERROR, throwable = throwable)
    }
}
