// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import dagger.internal.Provider;

public abstract class PrefsRepositoryFactoryFactory {
    public static Provider create(Provider applicationProvider, Provider workContextProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
