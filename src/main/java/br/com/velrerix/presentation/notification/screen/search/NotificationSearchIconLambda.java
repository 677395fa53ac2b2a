/*
 * Draws the outline cube drawable, tinted with iconTint, as the icon lambda that
 * NotificationSearchComposables passes into NotificationSearchScreen. The invoke method casts and
 * forwards its arguments to render, which skips, traces and draws in that order.
 */
package br.com.velrerix.presentation.notification.screen.search;

import res.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import br.com.velrerix.R;

import kotlin.Unit;

import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.jvm.functions.Function2;

public final class NotificationSearchIconLambda implements Function2 {
    public static final NotificationSearchIconLambda INSTANCE = new NotificationSearchIconLambda();

    public final void render(Composer composer, int changedFlags) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            // Example: changedFlags 2 gives 2 & 3 == 2, so a skipping composer leaves here;
            // changedFlags 1 gives 1 & 3 == 1, so the icon is always drawn.
            composer.skipToGroupEnd();
            return;
        }
        // Tracing wraps only the Icon call and runs only while a trace is in progress.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-993551831, changedFlags, -1, "br.com.velrerix.presentation.notification.screen.search.ComposableSingletons$NotificationSearchScreenKt.lambda$-993551831.<anonymous> (NotificationSearchScreen.kt:63)");
        }
        IconKt.Icon(PainterResources_androidKt.painterResource(R.drawable.ic_ds_outline_cube, composer, 0), null, null, IconKt.iconTint(composer, 0), composer, 48, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // ClassCastException results if the arguments are not a Composer and a Number.
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
