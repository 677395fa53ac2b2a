package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object TestimonyScreenComposables {
    val testimonialsSkeleton: (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(
        635228929, false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.i()) {
            composer.J()
        } else {
            if (ComposerKt.H()) ComposerKt.traceEventStart(635228929, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyScreenKt.lambda\$635228929.<anonymous> (TestimonyScreen.kt:268)")
            // Neither skeleton passes a modifier; both calls use changed 0 and changed1 1.
            TestimonyScreenKt.TestimonialsViewSkeletonRecompose(
                modifier = null,
                composer = composer,
                changed = 0,
                changed1 = 1
            )
            if (ComposerKt.H()) ComposerKt.O()
        }
    }

    /**
     * Takes an item scope and an index but uses neither, so every skeleton row is identical.
     */
    val testimonyItemSkeletonItem: (LazyItemScope, Int, Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(-832369353, false) {
            items: LazyItemScope, index: Int,
            composer: Composer, changed: Int,
        ->
        if ((changed and 0x81) == 128 && composer.i()) {
            composer.J()
        } else {
            if (ComposerKt.H()) ComposerKt.traceEventStart(-832369353, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyScreenKt.lambda\$-832369353.<anonymous> (TestimonyScreen.kt:259)")
            TestimonyItemViewKt.TestimonyItemViewSkeleton(
                modifier = null,
                composer = composer,
                changed = 0,
                changed1 = 1
            )
            if (ComposerKt.H()) ComposerKt.O()
        }
    }
}
