// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.payments.paymentlauncher;

import dagger.internal.Provider;

public abstract class p_2 {
    public static Provider b(q_2 paymentLauncherFactory) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
