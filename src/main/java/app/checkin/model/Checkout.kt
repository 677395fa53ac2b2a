package app.checkin.model

/**
 * The code is nullable; callers must handle its absence.
 */
data class Checkout(
    val code: String?,
)
