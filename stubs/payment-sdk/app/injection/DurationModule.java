// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package app.injection;

import com.stripe.android.core.utils.DurationProvider;

public final class DurationModule {
    public static final DurationModule INSTANCE = new DurationModule();

    public DurationProvider provideDurationProvider() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
