// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package com.stripe.android.paymentelement.confirmation.linkinline;

import com.stripe.android.link.account.h_2;
import com.stripe.android.link.j_2;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import linkcomponent.LinkAnalyticsComponent;

public abstract class b_2 {
    public static ConfirmationDefinition c(h_2 linkStore, j_2 linkConfigurationCoordinator,
            LinkAnalyticsComponent.Builder analyticsComponentBuilder) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
