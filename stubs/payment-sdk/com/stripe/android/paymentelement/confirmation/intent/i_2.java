// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentelement.confirmation.intent;

import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.payments.paymentlauncher.o_2;
import dagger.internal.Provider;

public abstract class i_2 {
    public static ConfirmationDefinition c(DefaultIntentConfirmationInterceptor interceptor, o_2 paymentLauncherFactory,
            Integer statusBarColor, Provider paymentConfigurationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
