// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package app.injection;

import dagger.internal.Provider;

public abstract class AppContextFactory {
    public static Provider create(Provider contextProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
