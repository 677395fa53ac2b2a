package entity

import kotlinx.serialization.Serializable

/** A radio station, as api/v1/radio/ gives it. */
@Serializable
data class RadioEntity(val id: Int = 0, val title: String? = null, val image: String? = null, val resource: String? = null)
