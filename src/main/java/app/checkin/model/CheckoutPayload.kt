/*
 * Same shape as the check-in payload: a required classroom URI and child URI.
 */
package app.checkin.model

data class CheckoutPayload(
    val classroomUri: String,
    val childUri: String,
)
