// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package frauddetection;

import dagger.internal.Provider;

public abstract class FraudDetectionFactory {
    public static Provider create(Provider contextProvider, Provider coroutineContextProvider, Provider requestExecutorProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
