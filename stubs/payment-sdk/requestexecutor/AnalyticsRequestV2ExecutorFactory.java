// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package requestexecutor;

import dagger.internal.Provider;

public abstract class AnalyticsRequestV2ExecutorFactory {
    public static Provider create(Provider applicationProvider, Provider workContextProvider, Provider loggerProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
