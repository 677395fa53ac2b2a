/*
 * Decodes an event category; missing fields default to zero and empty.
 */
package br.com.velrerix.shared.feature.event.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class EventCategoryResponse(val id: Int = 0, val name: String = "")
