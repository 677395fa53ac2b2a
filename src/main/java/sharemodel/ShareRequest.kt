package sharemodel

import kotlinx.serialization.Serializable

/** What to share: the item's id (or uuid) in its section, and the text that goes with the link. */
@Serializable
data class ShareRequest(
    val objectId: Int?,
    val objectUuid: String?,
    val section: Int?,
    val url: String?,
    val text: String?,
)
