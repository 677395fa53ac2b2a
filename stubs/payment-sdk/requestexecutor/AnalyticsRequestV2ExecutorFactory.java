// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package requestexecutor;

import dagger.internal.Provider;

public abstract class AnalyticsRequestV2ExecutorFactory {
    public static Provider create(Provider applicationProvider, Provider workContextProvider, Provider loggerProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
