package model

/** One of the user's plans: how much is done (0 to 100), its id, when it began, and its trail. */
data class MyJourneyTrail(
    val progress: Int,
    val id: Long,
    val createdAt: String,
    val trail: JourneyTrail,
)

data class JourneyTrail(
    val id: Long,
    val name: String,
    val isEnabled: Boolean,
    val image: String,
    val description: String?,
)
