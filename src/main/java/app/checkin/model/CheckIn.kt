/*
 * Serializable check-in record with an optional code and an optional automatic-check-in flag.
 */
package app.checkin.model

@kotlinx.serialization.Serializable
data class CheckIn(
    val code: String?,
    val automaticCheckIn: Boolean?,
)
