// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package errors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class ErrorReporterFactory implements Factory<Object> {
    public static ErrorReporterFactory create(Provider analyticsRequestExecutorProvider, Provider paymentAnalyticsRequestFactoryProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
