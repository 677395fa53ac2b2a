package br.com.velrerix.presentation.notification.screen.components;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import theme.AppTheme;

import kotlin.Unit;

import s0.d_2;

import designsystem.Drawables;

import yx.o_2;

/**
 * Stateless singleton that draws the outline-cube drawable, tinted with the theme's iconTint read
 * through the given composer.
 */
public final class ICNotificationListIconLambda implements o_2 {
    public static final ICNotificationListIconLambda INSTANCE = new ICNotificationListIconLambda();

    public final void render(Composer composer, int changedFlags) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2014905215, changedFlags, -1, "br.com.velrerix.presentation.notification.screen.components.ComposableSingletons$ICNotificationListKt.lambda$2014905215.<anonymous> (ICNotificationList.kt:39)");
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
