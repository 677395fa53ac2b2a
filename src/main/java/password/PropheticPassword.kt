package password

import kotlinx.serialization.Serializable

/** The prophetic room's access password and its title. */
@Serializable
data class PropheticPassword(val title: String, val password: String)
