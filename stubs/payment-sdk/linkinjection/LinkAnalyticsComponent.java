// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkinjection;

import com.stripe.android.link.analytics.d_2;

public interface LinkAnalyticsComponent {
    d_2 getEventTracker();

    interface Builder {
        LinkAnalyticsComponent build();
    }
}
