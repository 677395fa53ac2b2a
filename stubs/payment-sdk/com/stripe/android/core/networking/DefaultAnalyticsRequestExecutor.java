// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.core.networking;

import kotlin.coroutines.CoroutineContext;
import logging.SdkLogger;
import networking.RequestExecutor;

public final class DefaultAnalyticsRequestExecutor {
    public DefaultAnalyticsRequestExecutor(SdkLogger logger, CoroutineContext workContext) {
    }
    public DefaultAnalyticsRequestExecutor(RequestExecutor requestExecutor, CoroutineContext workContext) {
    }
}
