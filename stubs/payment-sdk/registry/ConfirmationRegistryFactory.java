// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package registry;

import com.stripe.android.paymentelement.confirmation.d_2;
import java.util.Set;

public abstract class ConfirmationRegistryFactory {
    public static d_2 provideRegistry(Set definitions) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
