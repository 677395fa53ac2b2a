/*
 * Adapts LinkModule.provideHoldbackExperiment to a Dagger Factory: the constructor or create()
 * stores a module and a provider of the experiment, and each get() pulls a fresh value from that
 * provider, passes it to the module and returns the result with no caching.
 */
package app.injection;

import com.stripe.android.common.analytics.experiment.DefaultLogLinkHoldbackExperiment;
import com.stripe.android.common.analytics.experiment.b_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HoldbackExperimentFactory implements Factory<b_2> {
    public final LinkModule module;

    public final Provider experimentProvider;

    public HoldbackExperimentFactory(LinkModule module,
                                     Provider experimentProvider) {
        this.module = module;
        this.experimentProvider = experimentProvider;
    }

    @Override
    public b_2 get() {
        // The raw provider's value is cast to DefaultLogLinkHoldbackExperiment, so a provider of
        // another type throws ClassCastException here, and a null module result throws in
        // provideHoldbackExperiment.
        return provideHoldbackExperiment(module, (DefaultLogLinkHoldbackExperiment) experimentProvider.get());
    }

    public static HoldbackExperimentFactory create(LinkModule module,
                                                   Provider experimentProvider) {
        return new HoldbackExperimentFactory(module, experimentProvider);
    }

    public static b_2 provideHoldbackExperiment(LinkModule module,
                                                DefaultLogLinkHoldbackExperiment experiment) {
        return (b_2) Preconditions.checkNotNullFromProvides(module.provideHoldbackExperiment(experiment));
    }
}
