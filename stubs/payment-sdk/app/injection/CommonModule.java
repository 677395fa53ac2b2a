// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import config.Config;
import java.util.Set;

/**
 * Every method here throws UnsupportedOperationException, whereas the payment SDK's module returns
 * each provided value.
 */
public final class CommonModule {
    public static final CommonModule INSTANCE = new CommonModule();

    public Set<String> provideSet() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }

    public Config provideConfig() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }

    public boolean provideBoolean() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }

    public EventReporter.Mode provideMode() {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
