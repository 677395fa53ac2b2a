// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.networking;

import android.app.Application;
import kotlin.jvm.functions.Function0;
import java.util.Set;

public final class PaymentAnalyticsRequestFactory {
    public PaymentAnalyticsRequestFactory(Application application, Function0 publishableKey, Set productUsage) {
    }
}
