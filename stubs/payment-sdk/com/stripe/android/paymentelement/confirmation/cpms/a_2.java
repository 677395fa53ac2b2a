// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentelement.confirmation.cpms;

import com.stripe.android.payments.core.analytics.c_2;
import dagger.internal.Provider;

public final class a_2 {
    public a_2(String publishableKey, Provider customHandlerProvider, c_2 errorReporter) {
    }
}
