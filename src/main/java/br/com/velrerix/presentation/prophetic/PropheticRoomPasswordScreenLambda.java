/*
 * Renders the prophetic password screen and gives it a back action. renderContent remembers a
 * Function0 that calls navigateBack on the held activity, and navigateBack routes the press
 * through the activity's OnBackPressedDispatcher. The activity is set once in the constructor, and
 * each back press goes through that instance.
 */
package br.com.velrerix.presentation.prophetic;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import br.com.velrerix.presentation.prophetic.screen.PropheticPasswordScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PropheticRoomPasswordScreenLambda implements Function2 {
    /**
     * Compared with composer.changed on each render; a different instance replaces the remembered
     * back callback.
     */
    public final PropheticRoomPasswordActivity activity;

    public PropheticRoomPasswordScreenLambda(PropheticRoomPasswordActivity propheticRoomPasswordActivity) {
        this.activity = propheticRoomPasswordActivity;
    }

    /**
     * Static so that the remembered lambda captures only the activity; it returns Unit to fit the
     * Object result of Function0.
     */
    public static final Unit navigateBack(PropheticRoomPasswordActivity propheticRoomPasswordActivity) {
        propheticRoomPasswordActivity.getOnBackPressedDispatcher().onBackPressed();
        return Unit.INSTANCE;
    }

    public final void renderContent(Composer composer, int changedFlags) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1771048221, changedFlags, -1, "br.com.velrerix.presentation.prophetic.PropheticRoomPasswordActivity.onCreate.<anonymous>.<anonymous> (PropheticRoomPasswordActivity.kt:13)");
        }
        // The replace group scopes the remembered slot, so rememberedValue reads what was stored
        // here on the previous pass.
        composer.startReplaceGroup(5004770);
        // Both changed and rememberedValue read positional slots, so their order must stay the
        // same on every pass.
        boolean changed = composer.changed(this.activity);
        final PropheticRoomPasswordActivity propheticRoomPasswordActivity = this.activity;
        Object rememberedValue = composer.rememberedValue();
        // Remember the back callback, recreating it only when the activity changes.
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            // Example: on the first pass the slot holds Composer.Empty, so a new callback is
            // stored; later passes with the same activity reuse it without building a new one.
            rememberedValue = new Function0() {
                @Override
                public final Object invoke() {
                    return navigateBack(propheticRoomPasswordActivity);
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceGroup();
        // rememberedValue is typed Object. Only a Function0 may be stored in this slot, or this cast
        // throws ClassCastException.
        PropheticPasswordScreenKt.propheticPasswordScreen(null, (Function0) rememberedValue, null, composer, 0, 5);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Throws ClassCastException unless the arguments are a Composer and a Number.
        renderContent((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
