// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentsheet.state;

import dagger.internal.Provider;

public abstract class c_2 {
    public static Provider a(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7, Provider p8, Provider p9, Provider p10, Provider p11, Provider p12, Provider p13, Provider p14, Provider p15, Provider p16, Provider p17) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
