/*
 * Compose body that draws ICHomeNotification with both leading arguments null and is wrapped by
 * StarterHeaderComposables as notificationLambda under key 1194516613. It traces around the draw
 * when tracing is on and can skip the whole group on recomposition.
 */
package br.com.velrerix.presentation.home.components.header.starter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import br.com.velrerix.presentation.home.components.notification.ICHomeNotificationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StarterNotificationComposable implements Function2 {
    public static final StarterNotificationComposable INSTANCE = new StarterNotificationComposable();

    /**
     * This is skipped for composer.skipToGroupEnd() only when changed & 3 is 2 and composer.getSkipping() is true.
     * Changed 0 always renders.
     */
    public final void Content(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1194516613, changed, -1, "br.com.velrerix.presentation.home.components.header.starter.ComposableSingletons$ICHomeStarterHeaderKt.lambda$1194516613.<anonymous> (ICHomeStarterHeader.kt:61)");
            }
            // Only the composer varies and the remaining arguments are constants, so the output
            // depends on what ICHomeNotification reads itself.
            ICHomeNotificationKt.ICHomeNotification(
                    null,
                    null,
                    composer,
                    0,
                    3
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the notification emitted in the earlier composition instead of building it
            // again.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p2 is unboxed through Number, and a p1 that is not a Composer makes the cast throw.
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
