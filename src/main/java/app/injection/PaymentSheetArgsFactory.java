/*
 * Abstract holder of a static method that asks a PaymentSheetModule for its
 * PaymentSheetContractV2.Args and throws if the module returns null.
 */
package app.injection;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentSheetArgsFactory implements Factory<PaymentSheetContractV2.Args> {
    public static PaymentSheetContractV2.Args provideArgs(PaymentSheetModule module) {
        return (PaymentSheetContractV2.Args) Preconditions.checkNotNullFromProvides(module.provideArgs());
    }
}
