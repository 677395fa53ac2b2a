package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import eventmodel.EventTransaction

/** A purchase as the purchase screens use it. */
class EventTransactionModel(val entity: EventTransaction) {
    fun getTransactionId(): Int? = entity.id.takeIf { it != 0 }
}

/** Whether a purchase's answer asks for the card's 3-D Secure authentication. */
object EventTransactionValidator {
    fun isValid(transaction: EventTransactionModel) =
        transaction.getTransactionId() != null && !transaction.entity.getAuthenticationKeys().isNullOrEmpty()
}

/** A purchase in the buyer's list, with what the list shows of it. */
class EventTransactionListModel(val entity: EventTransaction) {
    val title: String
        get() = entity.eventName.orEmpty()

    val status: PaymentStatus
        get() = entity.paymentInfo.status

    val totalText: String
        get() = Money(entity.total ?: 0.0, Money.defaultCurrency()).format()

    /** Only a pending purchase can be cancelled or paid again; only a paid one can be refunded. */
    val canCancel: Boolean
        get() = status == PaymentStatus.PENDING

    val canRefund: Boolean
        get() = status == PaymentStatus.PAID
}
