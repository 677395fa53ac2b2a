/*
 * Module whose provideMode takes no input and returns EventReporter.Mode.Custom.
 */
package app.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class EventReporterModule {
  public final EventReporter.Mode provideMode() {
    return EventReporter.Mode.Custom;
  }
}
