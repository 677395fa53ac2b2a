// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.cards;

import android.content.Context;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import java.util.Set;

public final class i_2 {
    public i_2(Context context, Set productUsage, DefaultAnalyticsRequestExecutor analyticsRequestExecutor) {
    }
}
