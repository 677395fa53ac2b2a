// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.payments.paymentlauncher;

import dagger.internal.Provider;

public abstract class q_2 {
    public static q_2 a(Provider p1, Provider p2) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
