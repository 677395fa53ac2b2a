// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import android.content.Context;
import com.stripe.android.paymentsheet.PaymentSheetContractV2;
import com.stripe.android.paymentsheet.k1_2;
import kotlin.coroutines.CoroutineContext;

public interface PaymentSheetModule {
    PaymentSheetContractV2.Args provideArgs();

    k1_2 provideViewModel(Context context, CoroutineContext coroutineContext);
}
