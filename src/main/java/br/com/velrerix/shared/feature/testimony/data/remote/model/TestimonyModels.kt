/*
 * Holds the body sent to create a testimony and the shapes the API returns, in which the author is
 * optional.
 */
package br.com.velrerix.shared.feature.testimony.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TestimonyRequest(
    val category: String,
    val description: String,
    val canBePublished: Boolean,
    val isAnonymous: Boolean,
)

/**
 * Only id is required. The other fields default, and basicUser is null when absent.
 */
@Serializable
data class TestimonyResponse(
    val id: Long,
    val category: String = "",
    val description: String = "",
    val canBePublished: Boolean = false,
    val isAnonymous: Boolean = false,
    val basicUser: TestimonyAuthorResponse? = null,
)

/**
 * Either author field may be missing.
 */
@Serializable
data class TestimonyAuthorResponse(val fullName: String? = null, val photo: String? = null)
