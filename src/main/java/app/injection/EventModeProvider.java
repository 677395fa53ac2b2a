/*
 * Factory bound to one EventReporterModule instance: each get() calls module.provideMode() again
 * and rejects a null result; with the module shown that is EventReporter.Mode.Custom, which
 * ComponentImpl memoizes with DoubleCheck.
 */
package app.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModeProvider implements Factory<EventReporter.Mode> {
  public final EventReporterModule module;

  public EventModeProvider(EventReporterModule module) {
    this.module = module;
  }

  @Override
  public EventReporter.Mode get() {
    return provideMode(module);
  }

  public static EventModeProvider create(EventReporterModule module) {
    return new EventModeProvider(module);
  }

  public static EventReporter.Mode provideMode(EventReporterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMode());
  }
}
