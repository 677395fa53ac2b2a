// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkrepository;

import dagger.internal.Provider;

public abstract class LinkRepositoryFactory {
    public static Provider create(Provider configurationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
