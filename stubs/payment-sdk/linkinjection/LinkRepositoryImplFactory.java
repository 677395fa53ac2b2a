// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkinjection;

import dagger.internal.Provider;

public abstract class LinkRepositoryImplFactory {
    public static Provider create(Provider requestExecutorProvider, Provider coroutineContextProvider) {
        throw new UnsupportedOperationException("billing is not rebuilt");
    }
}
