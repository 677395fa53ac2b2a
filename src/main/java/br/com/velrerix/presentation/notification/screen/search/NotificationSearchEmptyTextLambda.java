package br.com.velrerix.presentation.notification.screen.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import br.com.velrerix.presentation.notification.screen.NotificationHomeMainScreenSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless empty-state text for the search screen. It shows notification_read_empty_state in
 * textPrimary with the bodyRegular style.
 */
public final class NotificationSearchEmptyTextLambda implements Function2 {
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
        // The same text as the read list's empty state (Text cannot be called from Java: its
        // colour, alignment and sizes are inline classes), drawn through this composer.
        ((Function2) NotificationHomeMainScreenSingletons.INSTANCE.getReadEmptyStateText()).invoke(composer, 0);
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
