package br.com.velrerix.domain.model.journey

/** A trail that the user can start; Serializable, as it goes to its detail through saved state. */
data class AvailableJourneyTrail(
    val id: Long,
    val name: String,
    val code: String,
    val description: String?,
    val stage: Int,
    val image: String,
) : java.io.Serializable
