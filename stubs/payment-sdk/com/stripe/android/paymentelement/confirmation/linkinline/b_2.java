// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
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
