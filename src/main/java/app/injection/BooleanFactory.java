/*
 * Singleton factory that yields the boolean from CommonModule.INSTANCE.provideBoolean(); create()
 * and get() both reach it through the lazily loaded InstanceHolder, and get() boxes the primitive
 * each time.
 */
package app.injection;

import dagger.internal.Factory;

public final class BooleanFactory implements Factory<Boolean> {
    public static BooleanFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provideBoolean() {
        return CommonModule.INSTANCE.provideBoolean();
    }

    @Override
    public Boolean get() {
        return provideBoolean();
    }

    public abstract static class InstanceHolder {
        public static final BooleanFactory INSTANCE = new BooleanFactory();
    }
}
