// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package errors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class ErrorReporterFactory implements Factory<Object> {
    public static ErrorReporterFactory create(Provider analyticsRequestExecutorProvider, Provider paymentAnalyticsRequestFactoryProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
