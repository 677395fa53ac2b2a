/*
 * Singleton factory for the EventReporter.Mode returned by CommonModule.INSTANCE.provideMode(),
 * not by an EventReporterModule; the instance is created when InstanceHolder first loads, and a
 * null mode makes the precondition check throw.
 */
package app.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModeFactory implements Factory<EventReporter.Mode> {
    public static EventModeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EventReporter.Mode provideMode() {
        return (EventReporter.Mode) Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideMode());
    }

    @Override
    public EventReporter.Mode get() {
        return provideMode();
    }

    public abstract static class InstanceHolder {
        public static final EventModeFactory INSTANCE = new EventModeFactory();
    }
}
