// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package attestation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class LinkAttestationFactory implements Factory<Object> {
    public static LinkAttestationFactory create(Provider connectionProvider, Provider stripeNetworkingProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
