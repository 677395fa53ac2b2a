package br.com.velrerix.shared.feature.event.domain.model

/** Where an event's sign-up stands, with the label its cards show. */
enum class EventInscriptionStatus(val string: String) {
    OPEN("Inscrições abertas"),
    FULL("Esgotado"),
    OUT_OF_DATE("Encerrado"),
    SALE_NOT_STARTED("Em breve"),
    NONE(""),
    ;

    companion object {
        /** Open while the sign-up is active with tickets left, full when none are left. */
        fun of(isSubscriptionActive: Boolean, availableTickets: Int) = when {
            !isSubscriptionActive -> NONE
            availableTickets > 0 -> OPEN
            else -> FULL
        }
    }
}
