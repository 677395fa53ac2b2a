package br.com.velrerix.presentation.event.model

import android.graphics.Color
import eventmodel.EventDetails

/** The loaded event as its detail shows it, with its contacts wired to [callbacks]. */
class EventDetailModel(details: EventDetails, callbacks: EventDetailCallbacks) :
    EventBaseModel(details), EventSiteModel, EventNavigationModel {

    /** The ways to reach the event's organisers; each action goes to the detail's callbacks. */
    class Contact(
        val cellphone: String?,
        val whatsapp: String?,
        val email: String?,
        val site: String?,
        val callbacks: EventDetailCallbacks,
    ) {
        val isEmpty: Boolean
            get() = listOf(cellphone, whatsapp, email, site).all { it.isNullOrBlank() }
    }

    class CoverColor(val color: Int)

    val details: EventDetails = details

    override val siteUrl: String?
        get() = event.siteUrl

    val banners: List<String>? = listOfNotNull(details.imageUrl).ifEmpty { null }

    val coverColor: CoverColor? = details.coverColor?.let { runCatching { CoverColor(Color.parseColor(it)) }.getOrNull() }

    val contact = Contact(details.phone, details.whatsapp, details.email, details.siteUrl, callbacks)

    val mapLocation: String? = details.address

    val shareText: String = listOfNotNull(date, details.address).joinToString(" · ")

    val hasExternalSubscription: Boolean = !details.subscriptionUrl.isNullOrBlank()

    val externalSubscriptionUrl: String? = details.subscriptionUrl
}
