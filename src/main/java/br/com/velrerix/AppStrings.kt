package br.com.velrerix

/** A string of the shared module, by its resource id. */
class StringResource(val resourceId: Int)

/** The shared module's strings that the Compose screens read. */
object AppStrings {
    val errorMessage = StringResource(R.string.error_message)
}

/** The app's fallback messages. */
object ErrorStrings {
    fun defaultError() = R.string.error_message
}
