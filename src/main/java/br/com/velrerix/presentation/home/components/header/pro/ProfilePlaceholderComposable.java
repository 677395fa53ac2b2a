package br.com.velrerix.presentation.home.components.header.pro;

import res.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.PainterResources_androidKt;

import br.com.velrerix.presentation.home.components.HomeComponentsBridges;

import designsystem.R;

public final class ProfilePlaceholderComposable implements Function2 {
    public static final ProfilePlaceholderComposable INSTANCE = new ProfilePlaceholderComposable();

    public final void Content(Composer composer, int changed) {
        // This renders when changed & 3 is not 2 or composer.getSkipping() is false. For example, changed 3
        // gives 3 & 3 = 3, so it renders.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-122656622, changed, -1, "br.com.velrerix.presentation.home.components.header.pro.ComposableSingletons$ICHomeProHeaderKt.lambda$-122656622.<anonymous> (ICHomeProHeader.kt:300)");
            }
            // The color is read from AppTheme's placeholder colour, so it follows the current
            // theme rather than a fixed color resource.
            IconKt.Icon(
                    PainterResources_androidKt.painterResource(R.drawable.ic_ds_profile_placeholder, composer, 0),
                    null,
                    null,
                    HomeComponentsBridges.placeholderTint(composer, 0),
                    composer,
                    48,
                    4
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
