/*
 * Composable body that draws the ic_ds_search icon, without a content description, for the pending
 * section. ICPendingSmallGroupsSectionComposables wraps its INSTANCE under the key used in the
 * trace call.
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

public final class PendingSmallGroupsSearchIconLambda implements Function2 {
    public static final PendingSmallGroupsSearchIconLambda INSTANCE = new PendingSmallGroupsSearchIconLambda();

    public final void Content(Composer composer, int i) {
        // With i & 3 equal to 2 and a skipping composer, the group is closed without drawing. For
        // example, i = 6 skips, and i = 1 draws.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing is opt-in; the start here is matched by traceEventEnd after the icon is drawn.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1643728101, i, -1, "br.com.velrerix.presentation.smallgroup.screen.components.ComposableSingletons$ICPendingSmallGroupsSectionKt.lambda$1643728101.<anonymous> (ICPendingSmallGroupsSection.kt:53)");
        }
        IconKt.Icon(PainterResources.painterResource(ImageVector.Companion, R.drawable.ic_ds_search, composer, 6), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Casts the two untyped arguments to a Composer and an int, runs Content, and returns
        // Unit.
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
