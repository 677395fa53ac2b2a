// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkrepository;

import dagger.internal.Provider;

public abstract class LinkRepositoryFactoryFactory {
    public static Provider create() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
