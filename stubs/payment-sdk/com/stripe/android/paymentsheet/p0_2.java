// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentsheet;

import androidx.lifecycle.SavedStateHandle;
import com.stripe.android.cards.i_2;
import com.stripe.android.link.account.c_2;
import com.stripe.android.link.m_2;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.b_2;
import kotlin.coroutines.CoroutineContext;
import linkstate.LinkLaunchers;

public final class p0_2 {
    public p0_2(PaymentOptionContract.Args args, c_2 linkAccountHolder, LinkLaunchers.LinkLauncher linkLauncher,
            m_2 linkPaymentLauncher, EventReporter eventReporter, b_2 customerRepository, CoroutineContext workContext,
            SavedStateHandle savedStateHandle, LinkHandler linkHandler, i_2 cardAccountRangeRepositoryFactory) {
    }
}
