/*
 * Renders NotificationSearchScreen with the icon and empty-text lambdas held by
 * NotificationSearchComposables, and passes null as its first and fourth arguments. The invoke
 * method unboxes the generic arguments for render, which follows the same skip, trace and draw
 * order as the other lambdas.
 */
package br.com.velrerix.presentation.notification.screen.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class NotificationSearchScreenLambda implements Function2 {
    public static final NotificationSearchScreenLambda INSTANCE = new NotificationSearchScreenLambda();

    public final void render(Composer composer, int changedFlags) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            // Example: changedFlags 2 gives 2 & 3 == 2, so when skipping the whole screen call is
            // left out; changedFlags 3 renders it.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-612919593, changedFlags, -1, "br.com.velrerix.presentation.notification.screen.search.ComposableSingletons$NotificationSearchScreenKt.lambda$-612919593.<anonymous> (NotificationSearchScreen.kt:61)");
        }
        // The holder is read on each render, so the call gets whatever instances its static fields
        // hold at that moment.
        NotificationSearchComposables notificationSearchComposables = NotificationSearchComposables.INSTANCE;
        NotificationSearchScreenKt.NotificationSearchScreen(null, notificationSearchComposables.getIconLambda(), notificationSearchComposables.getEmptyTextLambda(), null, composer, 432, 9);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Both casts throw ClassCastException on arguments of other types.
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
