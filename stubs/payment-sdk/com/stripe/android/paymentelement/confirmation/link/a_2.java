// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package com.stripe.android.paymentelement.confirmation.link;

import com.stripe.android.link.account.c_2;
import com.stripe.android.link.account.h_2;
import com.stripe.android.link.m_2;

public final class a_2 {
    public a_2(m_2 linkPaymentLauncher, h_2 linkStore, c_2 linkAccountHolder) {
    }
}
