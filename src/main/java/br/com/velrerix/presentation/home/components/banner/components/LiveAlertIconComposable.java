package br.com.velrerix.presentation.home.components.banner.components;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import s0.d_2;

import theme.AppTheme;

import designsystem.R;

public final class LiveAlertIconComposable implements Function2 {
    public static final LiveAlertIconComposable INSTANCE = new LiveAlertIconComposable();

    /**
     * The body is skipped for composer.J() only when changed & 3 equals 2 and composer.i() is
     * true. For example, changed 6 gives 6 & 3 = 2.
     */
    public final void Content(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.i()) {
            if (ComposerKt.H()) {
                ComposerKt.P(1437336326, changed, -1, "br.com.velrerix.presentation.home.components.banner.components.ComposableSingletons$ICHomeLiveKt.lambda$1437336326.<anonymous> (ICHomeLive.kt:174)");
            }
            IconKt.c(
                    d_2.c(R.drawable.ic_ds_live_alert, composer, 0),
                    null,
                    null,
                    AppTheme.INSTANCE.getColors(composer, AppTheme.$stable).getAlertColor(),
                    composer,
                    48,
                    4
            );
            // Pairs with the ComposerKt.P call above. Both sit under the same ComposerKt.H()
            // check, so they always run together.
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            composer.J();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
