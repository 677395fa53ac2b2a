// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentelement.confirmation.intent;

import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.core.analytics.c_2;
import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;

public final class DefaultIntentConfirmationInterceptor {
    public DefaultIntentConfirmationInterceptor(StripeApiRepository stripeRepository, c_2 errorReporter, Provider intentCallbackProvider,
            boolean allowsManualConfirmation, Function0 publishableKey, Function0 stripeAccountId) {
    }
}
