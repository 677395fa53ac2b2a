package br.com.velrerix.presentation.home.components.header.starter;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import s0.d_2;

import s0.a_2;

import z0.i_2;

import designsystem.R;

public final class StarterPlaceholderComposable implements Function2 {
    public static final StarterPlaceholderComposable INSTANCE = new StarterPlaceholderComposable();

    public final void Content(Composer composer, int changed) {
        // This falls through to composer.J() only when changed & 3 equals 2 and composer.i() is
        // true.
        if ((changed & 3) != 2 || !composer.i()) {
            if (ComposerKt.H()) {
                ComposerKt.P(-1456637463, changed, -1, "br.com.velrerix.presentation.home.components.header.starter.ComposableSingletons$ICHomeStarterHeaderKt.lambda$-1456637463.<anonymous> (ICHomeStarterHeader.kt:52)");
            }
            // The modifier is rebuilt from 24 on every render and passed as the icon's third
            // argument.
            Modifier modifier = SizeKt.t(Modifier.s, i_2.h(24));
            IconKt.c(
                    d_2.c(R.drawable.ic_ds_profile_placeholder_circle, composer, 0),
                    null,
                    modifier,
                    a_2.a(R.color.on_primary, composer, 0),
                    composer,
                    432,
                    0
            );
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
