// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkcomponent;

import com.stripe.android.link.ui.inline.f_2;
import dagger.internal.Provider;

public abstract class InlineSignupViewModelProvider {
    public static Provider create(f_2 inlineSignupViewModelFactory) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
