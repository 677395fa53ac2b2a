package br.com.velrerix.common.model

/** The outcome of a call to the API: its data, or an error of a kind with the API's message (and its error code, when it gave one). */
sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()

    data class Error(val type: Type = Type.GENERIC, val message: String? = null, val code: String? = null) : Result<Nothing>() {
        enum class Type { GENERIC, NETWORK, UNAUTHORIZED, PAYMENT_REQUIRED, NOT_FOUND }
    }
}
