/*
 * Describes one event as the API sends it, decoded with kotlinx.serialization. Every top-level
 * field has a default, so a payload may leave any of them out, and each ticket type carries the
 * form fields it asks for.
 */
package br.com.velrerix.shared.feature.event.data.remote.model

import kotlinx.serialization.Serializable

/** An event as the API sends it; the fields a request leaves out stay null. */
@Serializable
data class EventResponse(
    val id: Long = 0,
    val name: String? = null,
    val description: String? = null,
    val start: String? = null,
    val end: String? = null,
    val appImage: String? = null,
    val thumbnail: String? = null,
    val marked: Boolean = false,
    val isHighlighted: Boolean? = null,
    val isSubscriptionActive: Boolean? = null,
    val availableTickets: Int? = null,
    val siteUrl: String? = null,
    val exclusiveContent: Boolean = false,
    val address: String? = null,
    val phone: String? = null,
    val whatsapp: String? = null,
    val email: String? = null,
    val subscriptionUrl: String? = null,
    val coverColor: String? = null,
    val smallGroups: List<String>? = null,
    val ticketTypes: List<TicketType>? = null,
    val currency: String? = null,
) {
    /**
     * Only id and name must be in the JSON. Price, tax and available fall back to zero and
     * infoFields to an empty list.
     */
    @Serializable
    data class TicketType(
        val id: Int,
        val name: String,
        val price: Double = 0.0,
        val tax: Double = 0.0,
        val available: Int = 0,
        val infoFields: List<InfoField> = emptyList(),
    )

    /**
     * A missing type decodes as "text" and a missing required flag as false.
     */
    @Serializable
    data class InfoField(val id: Int, val label: String, val type: String = "text", val required: Boolean = false)
}
