// Compile-only stand-in of a payment SDK type that the decompiled app/injection files use.
// Billing is not rebuilt: it declares only what those files call, and none of it runs.
package linkinjection;

import com.stripe.android.link.analytics.d_2;

public interface LinkAnalyticsComponent {
    d_2 getEventTracker();

    interface Builder {
        LinkAnalyticsComponent build();
    }
}
