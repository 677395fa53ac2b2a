// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.core.utils;

import android.app.Application;

public final class i_2 {
    public i_2(Application application) {
    }
}
