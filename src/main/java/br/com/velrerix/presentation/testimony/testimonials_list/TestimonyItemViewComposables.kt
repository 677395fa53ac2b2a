/*
 * Holds four composable lambdas used by the testimony item view: a tinted profile placeholder
 * icon, a loading skeleton for one testimony item, and two previews of TestimonyItemView. The
 * previews get the same sample data and differ only in isVerified. Every lambda has the same
 * shape: skip the body when the change flags and composer allow it, otherwise run it between
 * optional trace start and end events. The skeleton builds its layout by driving the composer
 * directly. It opens a column node and then a row node inside it. Each node is created or reused,
 * then given its measure policy, composition locals, key hash and modifier, and receives its
 * children before endNode closes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class, InternalComposeApi::class)

package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.presentation.base.compose.runComposable
import designsystem.R
import skeleton.Skeleton
import theme.AppTheme

/**
 * Each lambda is stored in a property of this object, so it is built once when the object is
 * initialized and then shared by every caller.
 */
object TestimonyItemViewComposables {
    /**
     * The key 239148072 is passed both to composableLambdaInstance and to traceEventStart, and the
     * two must stay equal so the trace names the right lambda.
     */
    @Suppress("ktlint:standard:property-naming")
    val profilePlaceholderIcon: (Composer, Int) -> Any? = composableLambdaInstance(239148072, false) {
            composer: Composer, changed: Int,
        ->
        if ((changed and 3) == 2 && composer.skipping) {
            // The body is skipped only when the low two bits of changed equal 2 and the composer
            // is skipping. For example, changed = 2 gives 2 and 3 = 2, so the previous output is
            // kept, while changed = 3 gives 3 and the icon is drawn again.
            composer.skipToGroupEnd()
        } else {
            // Tracing is opened and closed under the same isTraceInProgress() check, so every
            // traceEventStart must keep its matching traceEventEnd().
            if (isTraceInProgress()) traceEventStart(239148072, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$239148072.<anonymous> (TestimonyItemView.kt:57)")
            // A null content description makes Material3 treat the icon as decorative, and its
            // colour comes from AppTheme rather than the drawable.
            composer.runComposable { Icon(painterResource(R.drawable.ic_ds_profile_placeholder), null, tint = AppTheme.colors.iconTint) }
            if (isTraceInProgress()) traceEventEnd()
        }
    }

    /**
     * The skeleton is a padded column. Its first child is a row holding a 40 dp circle and a
     * full-width bar 40 dp tall, followed by a 172 by 28 dp title block and a 277 by 48 dp body
     * block with a shadow.
     */
    @Suppress("ktlint:standard:property-naming")
    val testimonyItemSkeleton: (Composer, Int) -> Any? = composableLambdaInstance(-841093394, false) {
            composer: Composer, changed: Int,
        ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-841093394, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$-841093394.<anonymous> (TestimonyItemView.kt:113)")
            // The outer padding and the gap between column children both come from
            // AppTheme.dimensions.spacing, so they change together.
            val paddedModifier = Modifier.padding(AppTheme.dimensions.spacing)
            val verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing)
            // The measure policy, key hash, locals and materialized modifier are all computed
            // before the node is opened, because the Updater calls below write them into it.
            val measurePolicy = composer.runComposable { columnMeasurePolicy(verticalArrangement, Alignment.Start) }
            val compositeKeyHash = composer.compoundKeyHash
            val compositionLocalMap = composer.currentCompositionLocalMap
            // materialize resolves the padding modifier against this composer before it is set on
            // the node as SetModifier.
            val materialized = composer.materialize(paddedModifier)
            val companion = ComposeUiNode.Companion
            val constructor = companion.Constructor
            // Node insertion is refused through invalidApplier when the composer has no applier.
            if (composer.applier == null) invalidApplier()
            // Every startReusableNode must be closed by a matching composer.endNode(), or the
            // nodes that follow are attached to the wrong parent.
            composer.startReusableNode()
            // On the first composition a new ComposeUiNode is created; on recomposition the
            // existing node is reused through useNode.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Updater.set writes a value when the node is being inserted or when the value differs
            // from the last one written, so recompositions with the same policy leave the node
            // untouched.
            Updater<ComposeUiNode>(composer).set(measurePolicy, companion.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(compositionLocalMap, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash = companion.SetCompositeKeyHash
            // The key hash is written only while inserting or when the stored value
            // differs, so unchanged passes skip the write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is set after the measure policy, locals and key hash, matching the
            // order used for the inner row.
            Updater<ComposeUiNode>(composer).set(materialized, companion.SetModifier)
            // The row spans the column's full width, so the header bar placed with fillMaxWidth
            // can stretch across the width left after the circle.
            val fillMaxWidth = Modifier.fillMaxWidth()
            // The row centres its children vertically and spaces them by the same theme spacing as
            // the column.
            val measurePolicy2 = composer.runComposable {
                rowMeasurePolicy(Arrangement.spacedBy(AppTheme.dimensions.spacing), Alignment.CenterVertically)
            }
            val compositeKeyHash2 = composer.compoundKeyHash
            val compositionLocalMap2 = composer.currentCompositionLocalMap
            val materialized2 = composer.materialize(fillMaxWidth)
            val constructor2 = companion.Constructor
            // The same applier check guards the second node.
            if (composer.applier == null) invalidApplier()
            // This node is opened before the column is closed, so it becomes the column's first
            // child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy2, companion.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(compositionLocalMap2, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash2 = companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash2) {
                composer.updateRememberedValue(compositeKeyHash2)
                composer.apply(compositeKeyHash2, setCompositeKeyHash2)
            }
            Updater<ComposeUiNode>(composer).set(materialized2, companion.SetModifier)
            // The same 40 gives both the circle's diameter and the bar's height, so the two line
            // up. Changing one without the other breaks that alignment.
            val headerSize = 40f
            composer.runComposable { Skeleton(Modifier.size(headerSize.dp), CircleShape) }
            composer.runComposable { Skeleton(Modifier.height(headerSize.dp).fillMaxWidth(), AppTheme.shapes.medium) }
            // Closing the row here makes the next two skeletons children of the column, stacked
            // below the header row.
            composer.endNode()
            val titleHeight = 28f.dp
            composer.runComposable { Skeleton(Modifier.size(172f.dp, titleHeight), AppTheme.shapes.small) }
            val bodyHeight = 48f.dp
            composer.runComposable {
                // Only the body block gets a shadow, with elevation AppTheme.dimensions.tiny.
                Skeleton(
                    Modifier.size(277f.dp, bodyHeight).shadow(AppTheme.dimensions.tiny),
                    AppTheme.shapes.medium,
                )
            }
            // Two nodes were opened, and two composer.endNode() calls close them, the row first and then
            // the column.
            composer.endNode()
            if (isTraceInProgress()) traceEventEnd()
        }
    }

    /**
     * Renders one unverified testimony with sample author, title and body text, an empty category,
     * zero likes and a click handler that does nothing.
     */
    @Suppress("ktlint:standard:property-naming")
    val testimonyItemPreview: (Composer, Int) -> Any? = composableLambdaInstance(
        1938128156, false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            // Skipped under the same rule as the other lambdas: the low two bits of changed equal
            // 2 and the composer is skipping.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(1938128156, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$1938128156.<anonymous> (TestimonyItemView.kt:153)")
            // Remembered no-op click handler
            composer.startReplaceGroup(1849434622)
            // The stored lambda is reused; a new one is built and stored only when the slot value
            // is identical to Composer.Empty.
            var onClick = composer.rememberedValue()
            if (onClick === Composer.Empty) {
                // The empty lambda is created only on the first pass and then kept in the slot, so
                // later passes hand the same instance to TestimonyItemView.
                onClick = { }
                composer.updateRememberedValue(onClick)
            }
            // The cast is unchecked because rememberedValue returns Any?. It holds as long as this
            // group's slot is only ever written with a () -> Unit.
            @Suppress("UNCHECKED_CAST")
            val onTestimonyClick = onClick as () -> Unit
            // Ends the group opened by composer.startReplaceGroup(1849434622); the V and O calls must stay paired.
            composer.endReplaceGroup()
            // The click handler is read inside the replace group, but TestimonyItemView is called
            // after the group is closed.
            composer.runComposable { TestimonyItemView(
                authorName = "Ana Beatriz Souza Lima",
                title = "Agradecendo por saúde",
                category = "",
                testimony = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus malesuada pretium gravida. Aliquam urna velit, imperdiet et nibh ut, viverra eleifend elit. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Aenean suscipit eros quis euismod sodales. Duis scelerisque sem mauris, ut maximus orci rutrum et. Nulla eu felis sit amet leo imperdiet aliquam.",
                likesCount = 0,
                isVerified = false,
                onTestimonyClick = onTestimonyClick,
            ) }
            // Ends the trace only when tracing is active, mirroring the start call at the top of
            // the body.
            if (isTraceInProgress()) traceEventEnd()
        }
    }

    /**
     * Uses the same inputs as testimonyItemPreview except isVerified = true, so the two previews
     * show the item with and without the verified state.
     */
    @Suppress("ktlint:standard:property-naming")
    val verifiedTestimonyItemPreview: (Composer, Int) -> Any? = composableLambdaInstance(
        353516742, false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            // Same skip rule as the other lambdas in this object.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(353516742, changed, -1, "br.com.velrerix.presentation.testimony.testimonials_list.ComposableSingletons\$TestimonyItemViewKt.lambda\$353516742.<anonymous> (TestimonyItemView.kt:173)")
            // Remembered no-op click handler
            composer.startReplaceGroup(1849434622)
            // The slot is read inside the replace group keyed 1849434622, the same group key used
            // by testimonyItemPreview.
            var onClick = composer.rememberedValue()
            if (onClick === Composer.Empty) {
                onClick = { }
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onTestimonyClick = onClick as () -> Unit
            // Closes the group opened above before TestimonyItemView is composed.
            composer.endReplaceGroup()
            // Any change to the sample data here should also go into testimonyItemPreview, or the
            // two previews will differ in more than the verified flag.
            composer.runComposable { TestimonyItemView(
                authorName = "Ana Beatriz Souza Lima",
                title = "Agradecendo por saúde",
                category = "",
                testimony = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus malesuada pretium gravida. Aliquam urna velit, imperdiet et nibh ut, viverra eleifend elit. Class aptent taciti sociosqu ad litora torquent per conubia nostra, per inceptos himenaeos. Aenean suscipit eros quis euismod sodales. Duis scelerisque sem mauris, ut maximus orci rutrum et. Nulla eu felis sit amet leo imperdiet aliquam.",
                likesCount = 0,
                isVerified = true,
                onTestimonyClick = onTestimonyClick,
            ) }
            // Ends the trace only when tracing is active, mirroring the start call at the top of
            // the body.
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
