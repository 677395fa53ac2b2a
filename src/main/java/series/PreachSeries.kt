package series

import kotlinx.serialization.Serializable

/** A series of preaches, as api/v1/velrerix_preach_series/ gives it. */
@Serializable
data class PreachSeries(
    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val highlighted: Boolean = false,
)
