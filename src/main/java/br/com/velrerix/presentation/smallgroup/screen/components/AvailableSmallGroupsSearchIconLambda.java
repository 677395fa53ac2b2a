/*
 * Composable body that draws the ic_ds_search icon for the available section. It has the same
 * output as the other search icon bodies, but uses an inverted skip check.
 * AvailableSmallGroupsSectionComposables wraps its INSTANCE under the key used in the trace call.
 */
package br.com.velrerix.presentation.smallgroup.screen.components;

import res.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import br.com.velrerix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import res.PainterResources;

public final class AvailableSmallGroupsSearchIconLambda implements Function2 {
    public static final AvailableSmallGroupsSearchIconLambda INSTANCE = new AvailableSmallGroupsSearchIconLambda();

    public final void Content(Composer composer, int i) {
        // The condition is inverted: the icon is drawn unless i & 3 equals 2 and the composer
        // allows skipping. In that case control falls through to skipToGroupEnd. For example, i =
        // 6 with skipping skips, and i = 5 draws.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-875278489, i, -1, "br.com.velrerix.presentation.smallgroup.screen.components.ComposableSingletons$AvailableSmallGroupsSectionKt.lambda$-875278489.<anonymous> (AvailableSmallGroupsSection.kt:54)");
            }
            IconKt.Icon(PainterResources.painterResource(ImageVector.Companion, R.drawable.ic_ds_search, composer, 6), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Returning here keeps skipToGroupEnd from running after the icon has been emitted.
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unpacks the Composer and the int flags, delegates to Content, and returns Unit.
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
