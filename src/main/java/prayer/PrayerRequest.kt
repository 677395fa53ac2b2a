package prayer

/** A prayer request as the form fills it. */
data class PrayerRequest(
    val name: String?,
    val email: String?,
    val phone: String?,
    val isAnonymous: Boolean,
    val churchId: Int?,
    val isPrivate: Boolean,
    val eventId: Int?,
    val userId: Int?,
)
