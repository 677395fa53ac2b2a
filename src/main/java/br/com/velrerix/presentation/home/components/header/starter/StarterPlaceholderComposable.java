/*
 * Compose body that draws the circular profile placeholder drawable at a fixed size, tinted with
 * the on_primary color. StarterHeaderComposables wraps it as placeholderCircleLambda under key
 * -1456637463, the same id passed to traceEventStart here.
 */
package br.com.velrerix.presentation.home.components.header.starter;

import res.IconKt;
import br.com.velrerix.presentation.home.components.HomeComponentsBridges;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.PainterResources_androidKt;



import designsystem.R;

public final class StarterPlaceholderComposable implements Function2 {
    public static final StarterPlaceholderComposable INSTANCE = new StarterPlaceholderComposable();

    public final void Content(Composer composer, int changed) {
        // This falls through to composer.skipToGroupEnd() only when changed & 3 equals 2 and composer.getSkipping() is
        // true.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1456637463, changed, -1, "br.com.velrerix.presentation.home.components.header.starter.ComposableSingletons$ICHomeStarterHeaderKt.lambda$-1456637463.<anonymous> (ICHomeStarterHeader.kt:52)");
            }
            // The size comes from HomeComponentsBridges.iconSize(24), and the modifier becomes
            // Icon's third argument, where the live-alert icon passes null.
            Modifier modifier = HomeComponentsBridges.iconSize(24);
            // The tint is looked up from the designsystem on_primary color resource through the
            // composer, so it is resolved at composition time.
            IconKt.Icon(
                    PainterResources_androidKt.painterResource(R.drawable.ic_ds_profile_placeholder_circle, composer, 0),
                    null,
                    modifier,
                    HomeComponentsBridges.colorTint(R.color.on_primary, composer, 0),
                    composer,
                    432,
                    0
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The skip path reuses the icon drawn by the previous composition.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Function2 adapter: casts p1 to Composer and unboxes p2 into the int changed value.
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
