// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentelement.confirmation.gpay;

import com.stripe.android.core.utils.i_2;
import googlepay.GooglePayLauncherFactory;

public final class a_2 {
    public a_2(GooglePayLauncherFactory googlePayLauncherFactory, i_2 userFacingLogger) {
    }
}
