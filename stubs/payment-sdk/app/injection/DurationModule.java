// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import com.stripe.android.core.utils.DurationProvider;

public final class DurationModule {
    public static final DurationModule INSTANCE = new DurationModule();

    public DurationProvider provideDurationProvider() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
