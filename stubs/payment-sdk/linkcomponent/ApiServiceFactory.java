// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkcomponent;

import dagger.internal.Provider;

public abstract class ApiServiceFactory {
    public static Provider create(Provider loggerProvider, Provider workContextProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
