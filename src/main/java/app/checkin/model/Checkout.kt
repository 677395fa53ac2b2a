/*
 * Serializable checkout record whose only field is a nullable code.
 */
package app.checkin.model

@kotlinx.serialization.Serializable
data class Checkout(
    val code: String?,
)
