/*
 * Singleton factory for the string set from CommonModule.INSTANCE.provideSet(); each get() calls
 * the module again, casts through the raw Set type and throws on a null result, though an empty
 * set passes.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class SetFactory implements Factory<Set<String>> {
    public static SetFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Set<String> provideSet() {
        return (Set) Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideSet());
    }

    @Override
    public Set<String> get() {
        return provideSet();
    }

    public abstract static class InstanceHolder {
        public static final SetFactory INSTANCE = new SetFactory();
    }
}
