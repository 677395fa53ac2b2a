// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import dagger.internal.Provider;
import functions.ValueSupplier;

public abstract class StripeAccountIdFactory {
    public static Provider create(Provider paymentConfigurationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }

    public static ValueSupplier provideStripeAccountId(Provider paymentConfigurationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
