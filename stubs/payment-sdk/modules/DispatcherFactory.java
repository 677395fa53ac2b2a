// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package modules;

import dagger.internal.Provider;

public abstract class DispatcherFactory {
    public static Provider create(RequestExecutorModule module) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
