// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.link;

import dagger.internal.Provider;

public abstract class n_2 {
    public static Provider a(Provider p1, Provider p2, Provider p3, Provider p4) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
