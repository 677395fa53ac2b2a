// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.link;

import dagger.internal.Provider;

public abstract class z_2 {
    public static Provider a(Provider p1) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
