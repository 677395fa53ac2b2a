// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkcomponent;

import com.stripe.android.link.analytics.d_2;

public interface LinkAnalyticsComponent {
    d_2 getAnalyticsTracker();

    interface Builder {
        LinkAnalyticsComponent build();
    }
}
