// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;

public abstract class ViewModelArgsFactory {
    public static PaymentSheetContractV2.Args provideArgs(PaymentSheetViewModelModule module) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
