/*
 * Abstract holder of a static method that passes a Context and CoroutineContext to
 * PaymentSheetModule.provideViewModel and returns the k1_2 result, throwing if the module returns
 * null.
 */
package app.injection;

import android.content.Context;

import com.stripe.android.paymentsheet.k1_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public abstract class PaymentSheetViewModelFactory implements Factory<k1_2> {
    public static k1_2 provideViewModel(PaymentSheetModule module, Context context, CoroutineContext coroutineContext) {
        return (k1_2) Preconditions.checkNotNullFromProvides(module.provideViewModel(context, coroutineContext));
    }
}
