// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package app.injection;

import dagger.internal.Provider;

public abstract class PaymentConfigurationFactory {
    public static Provider create(Provider applicationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
