// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentelement.confirmation;

import androidx.lifecycle.SavedStateHandle;
import com.stripe.android.payments.core.analytics.c_2;
import kotlin.coroutines.CoroutineContext;

public abstract class DefaultConfirmationHandler {
    public static final class b_2 {
        public b_2(d_2 registry, SavedStateHandle savedStateHandle, c_2 errorReporter, CoroutineContext workContext) {
        }
    }
}
