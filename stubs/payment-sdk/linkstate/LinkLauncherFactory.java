// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkstate;

import dagger.internal.Provider;

public abstract class LinkLauncherFactory {
    public static Provider create() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
