// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.cards;

import android.content.Context;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import java.util.Set;

public final class i_2 {
    public i_2(Context context, Set productUsage, DefaultAnalyticsRequestExecutor analyticsRequestExecutor) {
    }
}
