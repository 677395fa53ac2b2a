/*
 * Builds the content of a constraint layout by driving the Composer by hand. It resets the scope,
 * creates two references, places HeaderProfileContent in the first using ConstraintBlock, and
 * emits a row layout node for the trailing icons in the second. The remembered values are read
 * back in a fixed slot order, so the start and end group calls must stay paired and in this
 * sequence. After each pass that runs the body, a remembered ConstraintSnapshot runs as a
 * SideEffect and publishes the scope's constraints into the start and end states or into the
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeUiApi::class, InternalComposeApi::class)

package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel
import br.com.velrerix.presentation.base.compose.runComposable

class ConstraintLayoutBody(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val photo: String,
    private val name: String,
    private val onProfileClick: () -> Unit,
    private val trailingIcons: (RowScope, Composer, Int) -> Unit
): (Composer, Int) -> Unit {
    override fun invoke(currentComposer: Composer, i: Int) {
        // The body is skipped through skipToGroupEnd() only when the low two bits of i equal 2 and
        // composer.skipping is true; any other flag value runs it.
        if ((i and 3) != 2 || !currentComposer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, i, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
                contentTracker.value = Unit
                // Content is recorded as the source only when none is known yet, so a source that
                // is already set is kept.
                if (compositionSource.value == CompositionSource.Unknown) {
                    compositionSource.value = CompositionSource.Content
                }
            // The scope is reset before createRefs, so the references made in this pass start from
            // a cleared scope instead of adding to the previous one.
            scope.reset()
            // This group stays open until the row node has ended, just before the snapshot effect
            // is remembered.
            currentComposer.startReplaceGroup(113243408)
            val helpers = scope.createRefs()
            val topChainRef = helpers.component1()
            val contentAnchor = helpers.component2()
            val modifier = Modifier
            currentComposer.startReplaceGroup(5004770)
            // The ConstraintBlock is rebuilt only when contentAnchor differs from the previous
            // pass or nothing is stored yet. Otherwise the stored instance is reused.
            val changed = currentComposer.changed(contentAnchor)
            var profileConstraints = currentComposer.rememberedValue();
            if (changed || profileConstraints == Composer.Empty) {
                profileConstraints = ConstraintBlock(contentAnchor)
                currentComposer.updateRememberedValue(profileConstraints)
            }
            currentComposer.endReplaceGroup();
            // The profile content ends at the anchor's start, so it sits left of the trailing row
            // and takes the remaining width.
            val modifier1 = with(scope) { modifier.constrainAs(topChainRef, profileConstraints as (ConstrainScope) -> Unit) };
            currentComposer.runComposable { HeaderProfileContent(modifier = modifier1, photo = photo, name = name, onProfileClick = onProfileClick) }
            currentComposer.startReplaceGroup(1849434622);
            var trailingConstraints = currentComposer.rememberedValue();
            // No key is checked here, so NoOpConstraints is stored on the first composition and
            // read back unchanged after that.
            if (trailingConstraints == Composer.Empty) {
                trailingConstraints = NoOpConstraints;
                currentComposer.updateRememberedValue(trailingConstraints);
            }
            currentComposer.endReplaceGroup();
            val modifier2 = with(scope) { modifier.constrainAs(contentAnchor, trailingConstraints as (ConstrainScope) -> Unit) };
            val arrangement = Arrangement;
            val top = Alignment.Top;
            val measurePolicy = currentComposer.runComposable { rowMeasurePolicy(arrangement.Start, top) };
            val compositeKeyHash = currentComposer.compoundKeyHash;
            val localMap = currentComposer.currentCompositionLocalMap;
            val materializedModifier = currentComposer.materialize(modifier2);
            val self = ComposeUiNode.Companion
            val factory = self.Constructor;
            // The node is emitted by hand. A new node is created while inserting, and the existing
            // one is reused otherwise. Every Updater call and the trailing icons must fall between
            // startReusableNode and endNode.
            if (currentComposer.applier == null) {
                invalidApplier()
            }
            currentComposer.startReusableNode();
            if (currentComposer.inserting) {
                currentComposer.createNode(factory)
            } else {
                currentComposer.useNode()
            }
            val composer = currentComposer;
            // Updater applies each value to the node only when inserting or when it differs from
            // the last value.
            Updater<ComposeUiNode>(composer).set(measurePolicy, self.SetMeasurePolicy);
            Updater<ComposeUiNode>(composer).set(localMap, self.SetResolvedCompositionLocals);
            val setCompositeKeyHash = self.SetCompositeKeyHash;
            // The key hash is written only while inserting or when the stored value differs, so
            // an unchanged hash is not set again.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash);
                composer.apply(compositeKeyHash, setCompositeKeyHash);
            }
            Updater<ComposeUiNode>(composer).set(materializedModifier, self.SetModifier);
            val rowScopeInstance = RowScopeInstance;
            // The trailing icons are composed as this node's children, with RowScopeInstance as
            // their row scope.
            trailingIcons.invoke(rowScopeInstance, currentComposer, 6)
            currentComposer.endNode()
            currentComposer.endReplaceGroup()
            val changedScope = currentComposer.changedInstance(scope);
            val hasChannelChanged = currentComposer.changedInstance(channel);
            // The non-short-circuit or makes both changedInstance calls run on every pass. The
            // effect is rebuilt when either the scope or the channel instance is new.
            val changedChannel = changedScope or hasChannelChanged;
            var snapshotEffect = currentComposer.rememberedValue();
            if (changedChannel || snapshotEffect == Composer.Empty) {
                snapshotEffect = ConstraintSnapshot(scope, start, end, channel);
                currentComposer.updateRememberedValue(snapshotEffect);
            }
            // Publishes the current constraint set after each composition
            currentComposer.runComposable { SideEffect(snapshotEffect as () -> Unit) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            currentComposer.skipToGroupEnd()
        }
    }
}
