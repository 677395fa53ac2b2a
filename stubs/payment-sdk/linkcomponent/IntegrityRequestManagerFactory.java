// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkcomponent;

import dagger.internal.Provider;

public abstract class IntegrityRequestManagerFactory {
    public static Provider create(Provider applicationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
