// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package modules;

import dagger.internal.Provider;

public abstract class RequestExecutorFactory {
    public static Provider create(RequestExecutorModule module, Provider loggerProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
