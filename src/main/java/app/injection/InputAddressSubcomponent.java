/*
 * Contract for a subcomponent that hands out an InputAddressViewModel, built through its Builder.
 */
package app.injection;

import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel;

public interface InputAddressSubcomponent {
  InputAddressViewModel getViewModel();

  interface Builder {
    InputAddressSubcomponent build();
  }
}
