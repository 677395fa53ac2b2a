package br.com.velrerix

// The names by which the code reads the app's resource ids (src/main/res).
typealias StringResources = R.string
typealias ResDrawable = R.drawable
typealias DrawableResources = R.drawable
typealias ResColor = R.color
typealias ResourcePluralIds = R.plurals

/** The strings of the prophetic room screen. */
object PropheticRoomStrings {
    val screenTitle = StringResource(R.string.prophetic_room_title)
    val errorLoggedMessage = StringResource(R.string.prophetic_room_error)
    val loginRequiredMessage = StringResource(R.string.prophetic_room_login_required)
    val attentionTitle = StringResource(R.string.prophetic_room_attention_title)
    val attentionMessage = StringResource(R.string.prophetic_room_attention_message)
}
