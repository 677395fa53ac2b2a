// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.payments.paymentlauncher;

public interface o_2 {
}
