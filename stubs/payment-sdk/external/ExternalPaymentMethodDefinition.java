// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package external;

import com.stripe.android.payments.core.analytics.c_2;
import dagger.internal.Provider;

public final class ExternalPaymentMethodDefinition {
    public ExternalPaymentMethodDefinition(String publishableKey, Provider externalHandlerProvider, c_2 errorReporter) {
    }
}
