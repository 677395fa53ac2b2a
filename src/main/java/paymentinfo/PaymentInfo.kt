/*
 * Pairs a payment's method with its status.
 */
package paymentinfo

import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentStatus

data class PaymentInfo(val method: PaymentMethod, val status: PaymentStatus)
