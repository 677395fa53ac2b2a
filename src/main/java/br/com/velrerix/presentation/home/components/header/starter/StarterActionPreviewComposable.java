/*
 * Compose body that renders ICHomeStarterHeader with an empty string and a no-op callback. It
 * keeps that callback across recompositions by storing it in the composer's slot table.
 * StarterHeaderComposables wraps this body under key 367235324.
 */
package br.com.velrerix.presentation.home.components.header.starter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StarterActionPreviewComposable implements Function2 {
    public static final StarterActionPreviewComposable INSTANCE = new StarterActionPreviewComposable();

    /**
     * Body of the remembered callback: returning Unit.INSTANCE is all it does.
     */
    private static final Unit doNothing() {
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(367235324, changed, -1, "br.com.velrerix.presentation.home.components.header.starter.ComposableSingletons$ICHomeStarterHeaderKt.lambda$367235324.<anonymous> (ICHomeStarterHeader.kt:83)");
            }
            Function0 callback;
            // Remembered no-op callback, created only on first composition
            composer.startReplaceGroup(1849434622);
            // Until composer.updateRememberedValue(value) has run, this returns the Composer.Companion.getEmpty() sentinel. After
            // that, the stored Function0 is reused.
            Object value = composer.rememberedValue();
            // The Empty sentinel means this is the first composition here, so the lambda is built
            // and stored and later passes reuse the same object.
            if (value == Composer.Companion.getEmpty()) {
                value = (Function0) () -> doNothing();
                composer.updateRememberedValue(value);
            }
            // The cast holds because only the branch above stores a value in this slot, and it
            // always stores a Function0.
            callback = (Function0) value;
            // Pairs with composer.startReplaceGroup(1849434622). It uses the same key as StarterActionComposable,
            // but the two classes are separate.
            composer.endReplaceGroup();
            // Because callback is the same object on each pass, ICHomeStarterHeader sees an
            // unchanged argument after the first composition.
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
            // The skip path leaves both the remembered callback and the header as they were.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
