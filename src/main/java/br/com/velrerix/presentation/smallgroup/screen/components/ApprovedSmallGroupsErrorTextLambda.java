/*
 * Composable body that shows the shared small-groups retrieval error text for the approved
 * section. ApprovedSmallGroupsSectionComposables wraps its single INSTANCE under the same key that
 * is passed to traceEventStart.
 */
package br.com.velrerix.presentation.smallgroup.screen.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import br.com.velrerix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import res.ErrorTextKt;

public final class ApprovedSmallGroupsErrorTextLambda implements Function2 {
    public static final ApprovedSmallGroupsErrorTextLambda INSTANCE = new ApprovedSmallGroupsErrorTextLambda();

    public final void Content(Composer composer, int i) {
        // When the low two bits of i are 2 (for example i = 6 gives 6 & 3 = 2) and the composer
        // reports it may skip, the body is skipped and the group is closed with skipToGroupEnd.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing calls run only while a composition trace is active, and each start is paired
        // with traceEventEnd.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(608171518, i, -1, "br.com.velrerix.presentation.smallgroup.screen.components.ComposableSingletons$ApprovedSmallGroupsSectionKt.lambda$608171518.<anonymous> (ApprovedSmallGroupsSection.kt:106)");
        }
        ErrorTextKt.ErrorText(R.string.small_groups_retrieving_my_groups_error, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Adapts the generic two-argument call into a Composer plus int flags, and always returns
        // Unit.
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
