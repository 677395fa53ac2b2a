// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkcomponent;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.account.d_2;
import com.stripe.android.link.attestation.b_2;
import linkrepository.LinkRepository;

public abstract class LinkSessionComponent {
    public abstract LinkConfiguration getConfiguration();

    public abstract InlineSignupViewModel getInlineSignupViewModel();

    public abstract d_2 getAccountManager();

    public abstract b_2 getAttestationManager();

    public abstract LinkRepository getLinkRepository();

    public interface Builder {
        Builder configuration(LinkConfiguration configuration);

        LinkSessionComponent build();
    }
}
