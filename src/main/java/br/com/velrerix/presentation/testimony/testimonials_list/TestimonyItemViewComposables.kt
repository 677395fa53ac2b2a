package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowKt
import androidx.compose.ui.node.ComposeUiNode
import designsystem.R
import skeleton.SkeletonKt
import theme.DesignSystemTheme
import z0.i_2

object TestimonyItemViewComposables {
    @Suppress("ktlint:standard:property-naming")
    val profilePlaceholderIcon: (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(239148072, false) {
            composer: Composer, changed: Int,
        ->
        if ((changed and 3) == 2 && composer.i()) {
            composer.J()
        } else {
            // Tracing is opened and closed under the same ComposerKt.H() check, so every
            // traceEventStart must keep its matching ComposerKt.O().
            if (ComposerKt.H()) ComposerKt.traceEventStart(239148072, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$239148072.<anonymous> (TestimonyItemView.kt:57)")
            // The tint comes from the design system colors, so the icon follows the current theme.
            IconKt.c(s0.d_2.c(R.drawable.ic_ds_profile_placeholder, composer, 0), null, null, DesignSystemTheme.getColors(composer, DesignSystemTheme.`$stable`).getIconTint(), composer, 48, 4)
            if (ComposerKt.H()) ComposerKt.O()
        }
    }

    @Suppress("ktlint:standard:property-naming")
    val testimonyItemSkeleton: (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(-841093394, false) {
            composer: Composer, changed: Int,
        ->
        if ((changed and 3) == 2 && composer.i()) {
            composer.J()
        } else {
            if (ComposerKt.H()) ComposerKt.traceEventStart(-841093394, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$-841093394.<anonymous> (TestimonyItemView.kt:113)")
            val modifier = Modifier
            val theme = DesignSystemTheme
            val stable = DesignSystemTheme.`$stable`
            // The theme spacing value sets both the outer padding and the gap between column and
            // row children, so changing it moves both.
            val paddedModifier = PaddingKt.i(modifier, theme.getDimensions(composer, stable).getSpacing())
            val arrangement = Arrangement
            val verticalArrangement = arrangement.o(theme.getDimensions(composer, stable).getSpacing())
            val alignment = Alignment.Companion
            val measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.k(), composer, 0)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compositionLocalMap = composer.p()
            val materialized = ComposedModifierKt.materializeModifier(composer, paddedModifier)
            val companion = ComposeUiNode.Companion
            val constructor = companion.Constructor
            // Node insertion is refused through invalidApplier when composer.j() is null.
            if (composer.j() == null) ComposablesKt.invalidApplier()
            composer.G()
            if (composer.f()) {
                composer.T(constructor)
            } else {
                composer.q()
            }
            val composer2 = Updater.a(composer)
            Updater.c(composer2, measurePolicy, companion.SetMeasurePolicy)
            Updater.c(composer2, compositionLocalMap, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash = companion.SetCompositeKeyHash
            // The key hash is written only on the composer2.f() branch or when the stored value
            // differs, so unchanged passes skip the write.
            if (composer2.f() || composer2.A() != compositeKeyHash) {
                composer2.r(compositeKeyHash)
                composer2.M(compositeKeyHash, setCompositeKeyHash)
            }
            Updater.c(composer2, materialized, companion.SetModifier)
            val columnScopeInstance = ColumnScopeInstance
            val fillMaxWidth = SizeKt.h(modifier, 0.0f, 1, null)
            // The row is opened inside the column, so the two header skeletons sit side by side
            // above the title and body.
            val measurePolicy2 = RowKt.rowMeasurePolicy(
                arrangement.o(theme.getDimensions(composer, stable).getSpacing()),
                alignment.i(), composer, 48
            )
            val compositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compositionLocalMap2 = composer.p()
            val materialized2 = ComposedModifierKt.materializeModifier(composer, fillMaxWidth)
            val constructor2 = companion.Constructor
            if (composer.j() == null) ComposablesKt.invalidApplier()
            composer.G()
            if (composer.f()) {
                composer.T(constructor2)
            } else {
                composer.q()
            }
            val composer3 = Updater.a(composer)
            Updater.c(composer3, measurePolicy2, companion.SetMeasurePolicy)
            Updater.c(composer3, compositionLocalMap2, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash2 = companion.SetCompositeKeyHash
            if (composer3.f() || composer3.A() != compositeKeyHash2) {
                composer3.r(compositeKeyHash2)
                composer3.M(compositeKeyHash2, setCompositeKeyHash2)
            }
            Updater.c(composer3, materialized2, companion.SetModifier)
            val rowScopeInstance = RowScopeInstance
            // Both header skeletons are sized from headerSize, 40f, so changing it resizes both.
            val headerSize = 40f
            SkeletonKt.Skeleton(SizeKt.t(modifier, i_2.h(headerSize)), v.j_2.f(), composer, 6, 0)
            SkeletonKt.Skeleton(SizeKt.h(SizeKt.i(modifier, i_2.h(headerSize)), 0.0f, 1, null), theme.getShapes(composer, stable).getMedium(), composer, 6, 0)
            // Closes the row; the title and body skeletons after this call stack in the column
            // instead of joining the row.
            composer.t()
            val titleHeight = i_2.h(28f)
            // The title placeholder is 172f by 28f; the body below is 277f by 48f, with the theme
            // elevation as its shadow.
            SkeletonKt.Skeleton(SizeKt.v(modifier, i_2.h(172f), titleHeight), theme.getShapes(composer, stable).getSmall(), composer, 0, 0)
            val bodyHeight = i_2.h(48f)
            SkeletonKt.Skeleton(
                ShadowKt.b(SizeKt.v(modifier, i_2.h(277f), bodyHeight), theme.getDimensions(composer, stable).getElevation(), null, false, 0L, 0L, 30, null),
                theme.getShapes(composer, stable).getMedium(), composer, 0, 0
            )
            // Two nodes were opened, and two composer.t() calls close them, the row first and then
            // the column.
            composer.t()
            if (ComposerKt.H()) ComposerKt.O()
        }
    }

    @Suppress("ktlint:standard:property-naming")
    val testimonyItemPreview: (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(
        1938128156, false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.i()) {
            composer.J()
        } else {
            if (ComposerKt.H()) ComposerKt.traceEventStart(1938128156, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$1938128156.<anonymous> (TestimonyItemView.kt:153)")
            // Remembered no-op click handler
            composer.V(1849434622)
            // The stored lambda is reused; a new one is built and stored only when the slot value
            // is identical to Composer.Companion.a().
            var onClick = composer.A()
            if (onClick === Composer.Companion.a()) {
                onClick = { }
                composer.r(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onTestimonyClick = onClick as () -> Unit
            // Ends the group opened by composer.V(1849434622); the V and O calls must stay paired.
            composer.O()
            // Preview data uses an empty category and zero likes; the verified preview below
            // differs only in isVerified.
            TestimonyItemViewKt.TestimonyItemView(
                modifier = null,
                authorName = "Ana Beatriz Souza Lima",
                title = "Agradecendo por saúde",
                category = "",
                testimony = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus malesuada pretium gravida. Aliquam urna velit, imperdiet et nibh ut, viverra eleifend elit. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Aenean suscipit eros quis euismod sodales. Duis scelerisque sem mauris, ut maximus orci rutrum et. Nulla eu felis sit amet leo imperdiet aliquam.",
                likesCount = 0,
                isVerified = false,
                onTestimonyClick = onTestimonyClick,
                composer = composer,
                changed = 14159280,
                changed1 = 33
            )
            if (ComposerKt.H()) ComposerKt.O()
        }
    }

    @Suppress("ktlint:standard:property-naming")
    val verifiedTestimonyItemPreview: (Composer, Int) -> Any? = ComposableLambdaKt.composableLambdaInstance(
        353516742, false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.i()) {
            composer.J()
        } else {
            if (ComposerKt.H()) ComposerKt.traceEventStart(353516742, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$353516742.<anonymous> (TestimonyItemView.kt:173)")
            // Remembered no-op click handler
            composer.V(1849434622)
            var onClick = composer.A()
            if (onClick === Composer.Companion.a()) {
                onClick = { }
                composer.r(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onTestimonyClick = onClick as () -> Unit
            composer.O()
            TestimonyItemViewKt.TestimonyItemView(
                modifier = null,
                authorName = "Ana Beatriz Souza Lima",
                title = "Agradecendo por saúde",
                category = "",
                testimony = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus malesuada pretium gravida. Aliquam urna velit, imperdiet et nibh ut, viverra eleifend elit. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Aenean suscipit eros quis euismod sodales. Duis scelerisque sem mauris, ut maximus orci rutrum et. Nulla eu felis sit amet leo imperdiet aliquam.",
                likesCount = 0,
                isVerified = true,
                onTestimonyClick = onTestimonyClick,
                composer = composer,
                changed = 14159280,
                changed1 = 33
            )
            if (ComposerKt.H()) ComposerKt.O()
        }
    }
}
