// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.networking;

import android.app.Application;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import functions.ValueSupplier;
import java.util.Set;
import kotlin.coroutines.CoroutineContext;
import logging.SdkLogger;

public final class StripeApiRepository {
    public StripeApiRepository(Application application, ValueSupplier publishableKey, CoroutineContext workContext, Set productUsage,
            PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory,
            DefaultAnalyticsRequestExecutor analyticsRequestExecutor, SdkLogger logger) {
    }
}
