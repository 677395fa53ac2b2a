// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.paymentelement.confirmation.cpms;

import com.stripe.android.payments.core.analytics.c_2;
import dagger.internal.Provider;

public final class a_2 {
    public a_2(String publishableKey, Provider customHandlerProvider, c_2 errorReporter) {
    }
}
