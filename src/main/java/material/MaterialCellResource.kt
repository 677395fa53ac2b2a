package material

import kotlinx.serialization.Serializable

/** A cell meeting's material, as api/v1/cell/material/ gives it (dates as yyyy-MM-dd). */
@Serializable
data class MaterialCellResource(
    val id: Long,
    val resourceUri: String = "",
    val name: String,
    val startDate: String,
    val endDate: String,
    val description: String? = null,
    val owner: Owner? = null,
    val place: String? = null,
) {
    @Serializable
    data class Owner(val name: String, val phone: String? = null)
}
