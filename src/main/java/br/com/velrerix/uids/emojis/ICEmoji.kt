package br.com.velrerix.uids.emojis

/** The emojis the app writes in its texts. */
enum class ICEmoji(val unicode: String) {
    CLAPPING_HANDS("\uD83D\uDC4F"),
}
