// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.lpmfoundations.luxe;

import dagger.internal.Provider;

public abstract class d_2 {
    public static Provider a() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
