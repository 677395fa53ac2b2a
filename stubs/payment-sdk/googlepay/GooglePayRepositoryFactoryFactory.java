// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package googlepay;

import dagger.internal.Provider;

public abstract class GooglePayRepositoryFactoryFactory {
    public static Provider create(GooglePayModule module, Provider applicationProvider, Provider loggerProvider, Provider errorReporterProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
