// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.networking;

import android.app.Application;
import functions.ValueSupplier;
import java.util.Set;

public final class PaymentAnalyticsRequestFactory {
    public PaymentAnalyticsRequestFactory(Application application, ValueSupplier publishableKey, Set productUsage) {
    }
}
