package br.com.velrerix.presentation.event.pages.detail

/** Where the event detail asks to go, and what the option needs (a phone, a URL, the event…). */
data class EventDetailNavigation(val option: EventDetailNavigationOptions, val data: Any? = null)

enum class EventDetailNavigationOptions {
    IDLE,
    ACCESS_EVENT_SITE,
    ACCESS_SITE,
    EXTERNAL_SUBSCRIPTION,
    TICKET_PURCHASE,
    TICKET_PURCHASE_WITH_USER_NOT_LOGGED_IN,
    TICKET_PURCHASE_NOT_AVAILABLE,
    OPEN_MAP,
    CALENDAR,
    PHONE_CALL,
    OPEN_URL,
    OPEN_WHATSAPP_CHAT,
    SEND_EMAIL,
}
