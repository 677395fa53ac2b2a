// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.paymentelement.confirmation.intent;

import dagger.internal.Provider;

public abstract class h_2 {
    public static Provider a(Provider p1) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
