package br.com.velrerix.data.network.model.event

import kotlinx.serialization.Serializable

/** One of the user's tickets, with the answers its buyer gave to the event's form. */
@Serializable
data class EventTicketResponse(
    val id: Int = 0,
    val eventName: String? = null,
    val ticketTypeName: String? = null,
    val code: String? = null,
    val additionalInfos: List<AdditionalInfo>? = null,
) {
    @Serializable
    data class AdditionalInfo(val label: String = "", val value: String? = null)
}
