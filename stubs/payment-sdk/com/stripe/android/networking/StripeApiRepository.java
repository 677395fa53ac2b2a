// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.networking;

import android.app.Application;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import kotlin.jvm.functions.Function0;
import java.util.Set;
import kotlin.coroutines.CoroutineContext;
import logging.SdkLogger;

public final class StripeApiRepository {
    public StripeApiRepository(Application application, Function0 publishableKey, CoroutineContext workContext, Set productUsage,
            PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory,
            DefaultAnalyticsRequestExecutor analyticsRequestExecutor, SdkLogger logger) {
    }
}
