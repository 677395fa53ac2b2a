// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package external;

import dagger.internal.Provider;

public abstract class ExternalHandlerFactory {
    public static Provider create(Provider publishableKeyProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
