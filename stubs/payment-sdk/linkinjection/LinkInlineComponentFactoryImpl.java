// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkinjection;

import com.stripe.android.link.ui.inline.f_2;
import dagger.internal.Provider;

public abstract class LinkInlineComponentFactoryImpl {
    public static Provider createFactoryProvider(f_2 linkInlineFormHelper) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
