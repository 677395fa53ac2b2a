// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package identifiers;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class ApplicationIdFactory implements Factory<Object> {
    public static ApplicationIdFactory create(Provider applicationProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
