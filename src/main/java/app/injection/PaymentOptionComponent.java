/*
 * Contract for the root component: its Builder takes an Application, Context, enabled method set,
 * publishable key and SavedStateHandle before build(), and paymentOptionBuilder() returns builders
 * for PaymentOptionSubcomponent.
 */
package app.injection;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import java.util.Set;

public interface PaymentOptionComponent {
  PaymentOptionSubcomponent.Builder paymentOptionBuilder();

  interface Builder {
    Builder setApplication(Application application);

    PaymentOptionComponent build();

    Builder setContext(Context context);

    Builder setEnabledMethods(Set<String> enabledMethods);

    Builder setPublishableKey(String publishableKey);

    Builder setLifecycleOwner(SavedStateHandle lifecycleOwner);
  }
}
