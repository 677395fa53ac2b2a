// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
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
