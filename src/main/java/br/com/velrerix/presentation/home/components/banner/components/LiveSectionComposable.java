/*
 * Compose body that draws ICHomeLiveKt.LiveLabel and is wrapped by LiveBannerComposables as
 * liveSectionLambda under key 227215666. It follows the same pattern as the other banner bodies:
 * start a trace, draw, end the trace, or skip the whole group.
 */
package br.com.velrerix.presentation.home.components.banner.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LiveSectionComposable implements Function2 {
    public static final LiveSectionComposable INSTANCE = new LiveSectionComposable();

    /**
     * The label is drawn unless changed & 3 equals 2 and composer.getSkipping() is true. Changed 1 gives 1,
     * so it always draws.
     */
    public final void Content(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(227215666, changed, -1, "br.com.velrerix.presentation.home.components.banner.components.ComposableSingletons$ICHomeLiveKt.lambda$227215666.<anonymous> (ICHomeLive.kt:215)");
            }
            // Only the composer changes between calls, and the other arguments are fixed
            // constants.
            ICHomeLiveKt.LiveLabel(
                    null,
                    composer,
                    0,
                    1
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Leaves the label from the previous composition in place.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Adapts Function2 calls, and p2 is unboxed through Number, so any boxed numeric type
        // works.
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
