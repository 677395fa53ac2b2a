/*
 * Holds two composable lambdas for the testimonials screen. One draws the whole-list skeleton, and
 * the other is a lazy-list item content that draws one testimony item skeleton. Both run their
 * body only when the change flags and the composer do not allow skipping, and they emit trace
 * events only while tracing is active.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import br.com.velrerix.presentation.base.compose.runComposable

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object TestimonyScreenComposables {
    /**
     * Draws TestimonialsViewSkeleton under trace key 635228929.
     */
    val testimonialsSkeleton: (Composer, Int) -> Any? = composableLambdaInstance(
        635228929, false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            // Skipped when changed and 3 equals 2 and the composer is skipping. For example,
            // changed = 2 skips and changed = 3 draws.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(635228929, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyScreenKt.lambda\$635228929.<anonymous> (TestimonyScreen.kt:268)")
            // Neither skeleton passes a modifier.
            composer.runComposable { TestimonialsViewSkeleton() }
            if (isTraceInProgress()) traceEventEnd()
        }
    }

    /**
     * Has the lazy items signature, taking a LazyItemScope and an index before the composer.
     */
    val testimonyItemSkeletonItem: (LazyItemScope, Int, Composer, Int) -> Any? = composableLambdaInstance(-832369353, false) {
            items: LazyItemScope, index: Int,
            composer: Composer, changed: Int,
        ->
        if ((changed and 0x81) == 128 && composer.skipping) {
            // Checks the mask 0x81 rather than 3. For example, changed = 128 gives 128 and skips
            // when the composer is skipping, while changed = 129 gives 129 and draws.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-832369353, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyScreenKt.lambda\$-832369353.<anonymous> (TestimonyScreen.kt:259)")
            // Each item draws the same TestimonyItemViewSkeleton with no arguments.
            composer.runComposable { TestimonyItemViewSkeleton() }
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
