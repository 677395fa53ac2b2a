// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package app.injection;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;

public abstract class ViewModelArgsFactory {
    public static PaymentSheetContractV2.Args provideArgs(PaymentSheetViewModelModule module) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
