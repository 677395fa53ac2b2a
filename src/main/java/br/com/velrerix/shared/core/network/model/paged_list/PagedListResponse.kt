package br.com.velrerix.shared.core.network.model.paged_list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A Django-style list: `{ "meta": {...}, "objects": [...] }`. */
@Serializable
data class PagedListResponse<T>(
    val meta: PagedListMeta = PagedListMeta(),
    @SerialName("objects") val items: List<T> = emptyList(),
) {
    /** The items, by the name the API gives them. */
    val objects: List<T>
        get() = items
}

@Serializable
data class PagedListMeta(
    val limit: Int = 0,
    val offset: Int = 0,
    val totalCount: Int = 0,
    val next: String? = null,
    val previous: String? = null,
)
