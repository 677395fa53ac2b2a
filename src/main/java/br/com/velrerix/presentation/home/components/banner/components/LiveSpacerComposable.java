/*
 * Compose body that places an IconBox whose content is the live-alert icon lambda from
 * LiveBannerComposables, so it nests LiveAlertIconComposable one level down. LiveBannerComposables
 * wraps this body as liveSpacerLambda.
 */
package br.com.velrerix.presentation.home.components.banner.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import components.IconBoxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LiveSpacerComposable implements Function2 {
    public static final LiveSpacerComposable INSTANCE = new LiveSpacerComposable();

    /**
     * Draws unless changed & 3 is 2 and the composer is skipping. For example, changed 2 with
     * getSkipping false still draws.
     */
    public final void Content(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(869567274, changed, -1, "br.com.velrerix.presentation.home.components.banner.components.ComposableSingletons$ICHomeLiveKt.lambda$869567274.<anonymous> (ICHomeLive.kt:173)");
            }
            // The first three arguments are zeros and the content lambda is the fourth; only the
            // composer changes.
            IconBoxKt.IconBox(
                    0.0f,
                    0.0f,
                    0,
                    LiveBannerComposables.INSTANCE.getLiveAlertIcon(),
                    composer,
                    3072,
                    7
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
