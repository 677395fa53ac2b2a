// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkinjection;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.account.d_2;
import com.stripe.android.link.attestation.b_2;
import linkstate.LinkStateRepository;

public abstract class LinkComponent {
    public abstract LinkConfiguration getConfiguration();

    public abstract LinkInlineComponentFactory getLinkComponent();

    public abstract d_2 getAccountManager();

    public abstract b_2 getAttestationManager();

    public abstract LinkStateRepository getLinkStateRepository();

    public interface Builder {
        Builder setConfiguration(LinkConfiguration configuration);

        LinkComponent build();
    }
}
