// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import android.app.Application;
import com.stripe.android.common.analytics.experiment.DefaultLogLinkHoldbackExperiment;
import com.stripe.android.networking.v0_2;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import kotlin.jvm.functions.Function0;
import java.util.Locale;
import kotlin.coroutines.CoroutineContext;
import networking.RequestExecutor;

/**
 * Both methods throw UnsupportedOperationException here, whereas the payment SDK's module builds
 * and returns the holdback experiment and the Link repository.
 */
public final class LinkModule {
    public com.stripe.android.common.analytics.experiment.b_2 provideHoldbackExperiment(DefaultLogLinkHoldbackExperiment experiment) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }

    public com.stripe.android.link.repositories.b_2 provideLinkRepository(Application application, Function0 firstSupplier,
            Function0 secondSupplier, v0_2 stripeRepository, CoroutineContext coroutineContext,
            RequestExecutor requestExecutor, Locale locale, ErrorReporter errorReporter) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
