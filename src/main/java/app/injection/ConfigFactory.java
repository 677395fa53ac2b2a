/*
 * Singleton factory for the Config from CommonModule.INSTANCE.provideConfig(); every get() calls
 * the module again with no caching, and Preconditions.checkNotNullFromProvides throws if the
 * module returns null.
 */
package app.injection;

import config.Config;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<Config> {
    public static ConfigFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Config provideConfig() {
        return (Config) Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideConfig());
    }

    @Override
    public Config get() {
        return provideConfig();
    }

    public abstract static class InstanceHolder {
        public static final ConfigFactory INSTANCE = new ConfigFactory();
    }
}
