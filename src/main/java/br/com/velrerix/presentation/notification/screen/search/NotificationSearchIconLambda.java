package br.com.velrerix.presentation.notification.screen.search;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import designsystem.Drawables;

import theme.AppTheme;

import kotlin.Unit;

import s0.d_2;

import yx.o_2;

/**
 * Stateless singleton that draws the outline-cube drawable with the theme's iconTint. It is the
 * same drawing as the notification list icons.
 */
public final class NotificationSearchIconLambda implements o_2 {
    public static final NotificationSearchIconLambda INSTANCE = new NotificationSearchIconLambda();

    public final void render(Composer composer, int changedFlags) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-993551831, changedFlags, -1, "br.com.velrerix.presentation.notification.screen.search.ComposableSingletons$NotificationSearchScreenKt.lambda$-993551831.<anonymous> (NotificationSearchScreen.kt:63)");
        }
        IconKt.c(d_2.c(Drawables.ic_ds_outline_cube, composer, 0), null, null, AppTheme.INSTANCE.getColors(composer, AppTheme.stable).getIconTint(), composer, 48, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
