/*
 * Shows the prophetic room password screen as this activity's Compose content. In onCreate, a
 * composable lambda is set that wraps the screen in AppTheme. The screen lambda is given this
 * activity, so the back action can go through the activity's back-press dispatcher.
 */
package br.com.velrerix.presentation.prophetic;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import theme.AppThemeKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class PropheticRoomPasswordActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the activity is set up before content is attached.
        super.onCreate(savedInstanceState);

        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(804298129, true, new Function2() {
            public final void render(Composer composer, int changedFlags) {
                // Skip when the inputs are unchanged and the composer allows skipping.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(804298129, changedFlags, -1, "br.com.velrerix.presentation.prophetic.PropheticRoomPasswordActivity.onCreate.<anonymous> (PropheticRoomPasswordActivity.kt:12)");
                }
                // rememberComposableLambda keeps one wrapper across recompositions at this call
                // site and updates it with the PropheticRoomPasswordScreenLambda built here on
                // each pass, which holds the enclosing activity.
                AppThemeKt.AppTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-1771048221, true, new PropheticRoomPasswordScreenLambda(PropheticRoomPasswordActivity.this), composer, 54), composer, 6);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                // Casts the generic arguments back to Composer and int; ClassCastException results
                // if other types are passed.
                render((Composer) p1, ((Number) p2).intValue());
                return Unit.INSTANCE;
            }
        }));
    }
}
