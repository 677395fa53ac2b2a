package br.com.velrerix

// The names by which the code reads the app's resource ids (src/main/res).
typealias StringResources = R.string
typealias StringResourceIds = R.layout
typealias ResDrawable = R.drawable
typealias DrawableResources = R.drawable
typealias ResColor = R.color
typealias LayoutIds = R.id
typealias ResourcePluralIds = R.plurals

/** The strings of the prophetic room screen. */
object StringIds {
    val screenTitle = R.string.prophetic_room_title
    val errorLoggedMessage = R.string.prophetic_room_error
    val loginRequiredMessage = R.string.prophetic_room_login_required
    val attentionTitle = R.string.prophetic_room_attention_title
    val attentionMessage = R.string.prophetic_room_attention_message
}
