// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentsheet;

import androidx.lifecycle.SavedStateHandle;
import com.stripe.android.cards.i_2;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.payments.core.analytics.c_2;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.b_2;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;
import cvc.RecollectionHandler;
import dagger.internal.Provider;
import kotlin.coroutines.CoroutineContext;
import logging.SdkLogger;

public final class PaymentSheetViewModel {
    /**
     * The empty body ignores every argument in this stub, unlike the SDK's PaymentSheetViewModel,
     * which keeps these dependencies and starts loading its state.
     */
    public PaymentSheetViewModel(PaymentSheetContractV2.Args args, EventReporter eventReporter, PaymentElementLoader paymentElementLoader,
            b_2 customerRepository, k1_2 stateHolder, SdkLogger logger, CoroutineContext workContext,
            SavedStateHandle savedStateHandle, LinkHandler linkHandler, DefaultConfirmationHandler.b_2 confirmationHandler,
            i_2 cardAccountRangeRepositoryFactory, c_2 errorReporter, RecollectionHandler recollectionHandler,
            Provider recollectionInteractorFactory) {
    }
}
