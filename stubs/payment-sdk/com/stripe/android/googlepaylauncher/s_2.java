// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.googlepaylauncher;

import dagger.internal.Provider;

public abstract class s_2 {
    public static s_2 a(Provider p1, Provider p2, Provider p3, Provider p4) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
