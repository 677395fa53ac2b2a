// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.googlepaylauncher;

import dagger.internal.Provider;

public abstract class s_2 {
    public static s_2 a(Provider p1, Provider p2, Provider p3, Provider p4) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
