// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import dagger.internal.Provider;

public abstract class AppInfoFactory {
    public static Provider create(Provider appContextProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
