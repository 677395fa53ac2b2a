package profile

import kotlinx.serialization.Serializable

/** What the profile registration flow gathers, step by step, and sends at its end. */
@Serializable
data class ProfileData(
    val fullName: String = "",
    val phone: String = "",
    val birthDate: String = "",
    val documents: List<Int> = emptyList(),
)
