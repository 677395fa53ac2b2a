// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package external;

import com.stripe.android.payments.core.analytics.c_2;
import dagger.internal.Provider;

public final class ExternalPaymentMethodDefinition {
    public ExternalPaymentMethodDefinition(String publishableKey, Provider externalHandlerProvider, c_2 errorReporter) {
    }
}
