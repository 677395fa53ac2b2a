package br.com.velrerix.presentation.notification.screen.search;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

import br.com.velrerix.StringResources;

import theme.AppTheme;

import kotlin.Unit;

import s0.h_2;

import yx.o_2;

import z0.i_2;

/**
 * Stateless empty-state text for the search screen. It shows notification_read_empty_state in
 * textPrimary with the bodyRegular style.
 */
public final class NotificationSearchEmptyTextLambda implements o_2 {
    public static final NotificationSearchEmptyTextLambda INSTANCE = new NotificationSearchEmptyTextLambda();

    public final void render(Composer composer, int changedFlags) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(954178602, changedFlags, -1, "br.com.velrerix.presentation.notification.screen.search.ComposableSingletons$NotificationSearchScreenKt.lambda$954178602.<anonymous> (NotificationSearchScreen.kt:70)");
        }
        // Color and typography are looked up on AppTheme through this composer on every render, so
        // the text follows the active theme.
        TextKt.c(h_2.d(StringResources.notification_read_empty_state, composer, 0), PaddingKt.j(Modifier.Companion, i_2.h(24), i_2.h(16)), AppTheme.INSTANCE.getColors(composer, AppTheme.stable).getTextPrimary(), 0L, null, null, null, 0L, null, TextAlign.h(TextAlign.Companion.a()), 0L, 0, false, 0, 0, null, AppTheme.INSTANCE.getTypography(composer, AppTheme.stable).getBodyRegular().getStyle(), composer, 48, 0, 65016);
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
