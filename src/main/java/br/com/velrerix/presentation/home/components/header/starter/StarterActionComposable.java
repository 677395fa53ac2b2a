package br.com.velrerix.presentation.home.components.header.starter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Renders the starter header with an empty string and a callback that does nothing.
 */
public final class StarterActionComposable implements Function2 {
    public static final StarterActionComposable INSTANCE = new StarterActionComposable();

    private static final Unit doNothing() {
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-350161972, changed, -1, "br.com.velrerix.presentation.home.components.header.starter.ComposableSingletons$ICHomeStarterHeaderKt.lambda$-350161972.<anonymous> (ICHomeStarterHeader.kt:72)");
            }
            Function0 callback;
            // Remembered no-op callback, created only on first composition
            composer.startReplaceGroup(1849434622);
            // The slot holds a value only after composer.updateRememberedValue(value) has run. The cast below depends
            // on nothing else being stored at this position.
            Object value = composer.rememberedValue();
            if (value == Composer.Companion.getEmpty()) {
                value = (Function0) () -> doNothing();
                composer.updateRememberedValue(value);
            }
            callback = (Function0) value;
            // Pairs with composer.startReplaceGroup(1849434622). The lookup and the store must stay between these
            // two calls.
            composer.endReplaceGroup();
            HomeStarterHeaderKt.ICHomeStarterHeader(
                    null,
                    "",
                    callback,
                    composer,
                    432,
                    1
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
