// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.common.analytics.experiment;

import dagger.internal.Provider;

public abstract class a_2 {
    public static Provider a(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
