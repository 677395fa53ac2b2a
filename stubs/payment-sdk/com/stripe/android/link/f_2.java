// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.link;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class f_2 implements Factory<Object> {
    public static f_2 a(Provider p1, d0_2 p2, Provider p3) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
