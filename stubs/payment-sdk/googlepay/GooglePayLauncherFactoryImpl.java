// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package googlepay;

import com.stripe.android.googlepaylauncher.s_2;
import dagger.internal.Provider;

public abstract class GooglePayLauncherFactoryImpl {
    public static Provider create(s_2 googlePayLauncherFactory) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
