// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import android.app.Application;
import com.stripe.android.paymentsheet.k1_2;
import kotlin.coroutines.CoroutineContext;

public abstract class StateHolderFactory {
    public static k1_2 provideStateHolder(PaymentSheetViewModelModule module, Application application,
            CoroutineContext workContext) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
