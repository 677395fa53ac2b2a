package br.com.velrerix.models

import kotlinx.serialization.Serializable

/** The church (sub-group) that the app serves, with its website and bonus pages when it has them. */
@Serializable
data class SubGroup(
    val id: Int? = null,
    val name: String? = null,
    val websiteUrl: String? = null,
    val bonusUrl: String? = null,
)
