// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package identifiers;

import dagger.internal.Provider;

public abstract class SessionIdFactory {
    public static Provider create(SessionIdModule module) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
