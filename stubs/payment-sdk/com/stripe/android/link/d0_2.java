// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.link;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class d0_2 implements Factory<Object> {
    public static d0_2 a(Provider p1, Provider p2) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
