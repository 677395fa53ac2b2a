// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkstate;

import dagger.internal.Provider;

public abstract class LinkStateRepositoryFactory {
    public static Provider create(Provider linkConfigurationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
