package app.injection;

import com.stripe.android.paymentsheet.PaymentSheetViewModel;

/**
 * Its builder takes a PaymentSheetModule, which supplies the view model's module bindings.
 */
public interface PaymentSheetSubcomponent {
  PaymentSheetViewModel getViewModel();

  interface Builder {
    Builder setModule(PaymentSheetModule module);

    PaymentSheetSubcomponent build();
  }
}
