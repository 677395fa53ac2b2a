// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package attestation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class LinkAttestationFactory implements Factory<Object> {
    public static LinkAttestationFactory create(Provider connectionProvider, Provider stripeNetworkingProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
