// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.payments.paymentlauncher;

import dagger.internal.Provider;

public abstract class p_2 {
    public static Provider b(q_2 paymentLauncherFactory) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
