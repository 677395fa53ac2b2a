/*
 * Registers the ticket purchase, payment and purchase list view models with Koin.
 */
package br.com.velrerix.di

import android.provider.Settings
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentParameters
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import payment.PaymentOptions

/** Ticket purchase, its payment, and the buyer's purchases. */
val ticketModule = module {
    viewModel { EventTicketPurchaseViewModel(get(), get(), get()) }
    // Parameters are read by index. Index 0 is a nullable String, and index 1 is
    // PaymentParameters, which falls back to one built on default PaymentOptions when that value
    // is missing or not PaymentParameters. The last argument is the device's
    // Settings.Secure.ANDROID_ID, read through androidContext().
    viewModel { params ->
        PaymentViewModel(
            params.values.getOrNull(0) as String?,
            params.values.getOrNull(1) as? PaymentParameters ?: PaymentParameters(PaymentOptions()),
            get(),
            Settings.Secure.getString(androidContext().contentResolver, Settings.Secure.ANDROID_ID),
        )
    }
    viewModel { EventTransactionListViewModel(get()) }
}
