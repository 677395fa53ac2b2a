/*
 * Singleton factory that hands out DurationModule.INSTANCE.provideDurationProvider(); the module
 * is called on every get() with no caching here, so ComponentImpl wraps create() in DoubleCheck,
 * and a null return throws.
 */
package app.injection;

import com.stripe.android.core.utils.DurationProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DurationProviderFactory implements Factory<DurationProvider> {
  public static DurationProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DurationProvider provideDurationProvider() {
    return (DurationProvider) Preconditions.checkNotNullFromProvides(DurationModule.INSTANCE.provideDurationProvider());
  }

  @Override
  public DurationProvider get() {
    return provideDurationProvider();
  }

  public abstract static class InstanceHolder {
    public static final DurationProviderFactory INSTANCE = new DurationProviderFactory();
  }
}
