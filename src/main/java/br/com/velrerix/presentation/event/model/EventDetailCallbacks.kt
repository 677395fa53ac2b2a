package br.com.velrerix.presentation.event.model

/** The contact actions of the event detail. */
interface EventDetailCallbacks {
    fun onPhoneCall(phone: String)

    fun onOpenUrl(url: String)

    fun onWhatsappChat(phone: String)

    fun onSendEmail(email: String)
}

/** An event model that carries a site. */
interface EventSiteModel {
    val siteUrl: String?
}

/** An event model that a navigation can carry. */
interface EventNavigationModel
