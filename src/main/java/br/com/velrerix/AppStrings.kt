package br.com.velrerix

/** A string of the shared module, by its resource id. */
class StringResource(val resourceId: Int)

/** The shared module's strings that the Compose screens read. */
object AppStrings {
    val errorMessage = StringResource(R.string.error_message)
    val sendTestimonyTitle = StringResource(R.string.send_testimony_title)
    val sendTestimonyError = StringResource(R.string.send_testimony_error)
    val sendTestimonySuccess = StringResource(R.string.send_testimony_success)
    val testimonyCategoryTitle = StringResource(R.string.testimony_category_title)
    val testimonyCategoryPlaceholder = StringResource(R.string.testimony_category_placeholder)
    val testimonyTextPlaceholder = StringResource(R.string.testimony_text_placeholder)
    val testimonyTextLabel = StringResource(R.string.testimony_text_label)
    val testimonyTextError = StringResource(R.string.testimony_text_error)
    val anonymousTestimonyLabel = StringResource(R.string.testimony_anonymous_label)
    val publicTestimonyLabel = StringResource(R.string.testimony_public_label)
    val sendTestimonyButton = StringResource(R.string.send_testimony_button)
}

/** The app's fallback messages. */
object ErrorStrings {
    fun defaultError() = R.string.error_message
}
