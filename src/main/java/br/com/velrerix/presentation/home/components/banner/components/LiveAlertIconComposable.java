/*
 * Compose body that draws the live-alert drawable as an icon with no content description, tinted
 * by HomeComponentsBridges.alertTint. LiveBannerComposables wraps INSTANCE in a composable lambda
 * keyed 1437336326. LiveSpacerComposable passes that lambda to IconBox, so this icon is drawn
 * inside that box.
 */
package br.com.velrerix.presentation.home.components.banner.components;

import res.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.PainterResources_androidKt;

import br.com.velrerix.presentation.home.components.HomeComponentsBridges;

import designsystem.R;

public final class LiveAlertIconComposable implements Function2 {
    /**
     * One shared instance, which holds no state, so the same object serves every composition.
     */
    public static final LiveAlertIconComposable INSTANCE = new LiveAlertIconComposable();

    /**
     * The body is skipped for composer.skipToGroupEnd() only when changed & 3 equals 2 and composer.getSkipping() is
     * true. For example, changed 6 gives 6 & 3 = 2.
     */
    public final void Content(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1437336326, changed, -1, "br.com.velrerix.presentation.home.components.banner.components.ComposableSingletons$ICHomeLiveKt.lambda$1437336326.<anonymous> (ICHomeLive.kt:174)");
            }
            IconKt.Icon(
                    PainterResources_androidKt.painterResource(R.drawable.ic_ds_live_alert, composer, 0),
                    null,
                    null,
                    HomeComponentsBridges.alertTint(composer, 0),
                    composer,
                    48,
                    4
            );
            // Pairs with the ComposerKt.traceEventStart call above. Both sit under the same ComposerKt.isTraceInProgress()
            // check, so they always run together.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skip path: the composer keeps what this group emitted in the previous composition
            // instead of drawing the icon again.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Function2 entry point: p1 must be a Composer and p2 a Number, or the casts throw
        // ClassCastException.
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
