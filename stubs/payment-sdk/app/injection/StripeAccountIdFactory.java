// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;

public abstract class StripeAccountIdFactory {
    public static Provider create(Provider paymentConfigurationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }

    public static Function0 provideStripeAccountId(Provider paymentConfigurationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
