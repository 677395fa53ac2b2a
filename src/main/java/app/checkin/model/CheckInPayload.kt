/*
 * Pairs a classroom URI with a child URI; both are required, non-null strings.
 */
package app.checkin.model

data class CheckInPayload(
    val classroomUri: String,
    val childUri: String,
)
