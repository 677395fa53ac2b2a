// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Provider;

public abstract class HoldbackRepositoryFactory implements Factory<Object> {
    public static HoldbackRepositoryFactory create(ExperimentModule module, Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7, Provider p8) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
