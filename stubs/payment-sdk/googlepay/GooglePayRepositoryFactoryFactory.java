// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package googlepay;

import dagger.internal.Provider;

public abstract class GooglePayRepositoryFactoryFactory {
    public static Provider create(GooglePayModule module, Provider applicationProvider, Provider loggerProvider, Provider errorReporterProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
