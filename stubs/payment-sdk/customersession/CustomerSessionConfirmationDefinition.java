// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package customersession;

import dagger.internal.Provider;

public final class CustomerSessionConfirmationDefinition {
    public CustomerSessionConfirmationDefinition(Provider launcherFactory) {
    }
}
