package eventmodel

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money

/** An event as the legacy event screens show it; dates are the API's ISO text. */
data class EventDetails(
    val id: Int,
    val title: String,
    val description: String?,
    val startDate: String?,
    val endDate: String?,
    val imageUrl: String?,
    val siteUrl: String?,
    val isMarked: Boolean,
    val isSubscriptionActive: Boolean = false,
    val availableTickets: Int = 0,
    val address: String? = null,
    val phone: String? = null,
    val whatsapp: String? = null,
    val email: String? = null,
    val subscriptionUrl: String? = null,
    val coverColor: String? = null,
    val smallGroups: List<String>? = null,
    val ticketTypes: List<EventTicketType> = emptyList(),
    val currency: Currency = Money.defaultCurrency(),
)
