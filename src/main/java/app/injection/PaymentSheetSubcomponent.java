package app.injection;

import com.stripe.android.paymentsheet.PaymentSheetViewModel;

/**
 * Its builder takes a PaymentSheetViewModelModule, which supplies the view model's module bindings.
 */
public interface PaymentSheetSubcomponent {
  PaymentSheetViewModel getViewModel();

  interface Builder {
    Builder setModule(PaymentSheetViewModelModule module);

    PaymentSheetSubcomponent build();
  }
}
