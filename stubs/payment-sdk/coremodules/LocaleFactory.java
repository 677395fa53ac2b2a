// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package coremodules;

import dagger.internal.Provider;

public abstract class LocaleFactory {
    public static Provider create(CoreCommonModule module) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
