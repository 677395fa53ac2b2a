/*
 * Contract for a child component: its Builder takes PaymentOptionContract.Args and an Application,
 * and the built subcomponent returns a p0_2 view model.
 */
package app.injection;

import android.app.Application;

import com.stripe.android.paymentsheet.PaymentOptionContract;

public interface PaymentOptionSubcomponent {
  com.stripe.android.paymentsheet.p0_2 getViewModel();

  interface Builder {
    Builder setArgs(PaymentOptionContract.Args args);

    Builder setApplication(Application application);

    PaymentOptionSubcomponent build();
  }
}
