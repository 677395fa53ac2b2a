package eventusecase

import eventmodel.EventDetails

/** Hands the event over to the ticket purchase, which reads it when it starts. */
class PassEventToPurchaseUseCase {
    var event: EventDetails? = null
        private set

    operator fun invoke(event: EventDetails) {
        this.event = event
    }
}
