// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package app.injection;

import android.app.Application;
import androidx.lifecycle.SavedStateHandle;

public interface SheetComponent {
    PaymentSheetSubcomponent.Builder subcomponentBuilder();

    interface Builder {
        Builder application(Application application);

        Builder publishableKey(String publishableKey);

        Builder lifecycleOwner(SavedStateHandle lifecycleOwner);

        SheetComponent build();
    }
}
