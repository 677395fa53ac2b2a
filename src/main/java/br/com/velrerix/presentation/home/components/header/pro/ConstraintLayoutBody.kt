package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.h1_2
import androidx.compose.foundation.layout.j1_2
import androidx.compose.foundation.layout.k1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.g_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.e_2
import androidx.compose.ui.l_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.p1_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.n0_2

import kotlinx.coroutines.channels.i_2

class ConstraintLayoutBody(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: p1_2,
    private val scope: ConstraintLayoutScope,
    private val channel: i_2<n0_2>,
    private val start: MutableState<n0_2?>,
    private val end: MutableState<n0_2?>,
    private val photo: String,
    private val name: String,
    private val onProfileClick: () -> Unit,
    private val trailingIcons: (j1_2, Composer, Int) -> Unit
): (Composer, Int) -> Unit {
    override fun invoke(currentComposer: Composer, i: Int) {
        // The body is skipped through J() only when the low two bits of i equal 2 and composer.i()
        // is true; any other flag value runs it.
        if ((i and 3) != 2 || !currentComposer.i()) {
            if (ComposerKt.H()) {
                ComposerKt.P(-74958949, i, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
                contentTracker.value = Unit
                // Only an Unknown source is changed to Content; a source already set is kept
                // across recompositions.
                if (compositionSource.a() == CompositionSource.Unknown) {
                    compositionSource.b(CompositionSource.Content)
                }
            scope.e()
            currentComposer.V(113243408)
            val helpers = scope.h()
            val topChainRef = helpers.a()
            val contentAnchor = helpers.b()
            val modifier = l_2.s
            currentComposer.V(5004770)
            // The profile constraint block is rebuilt only when contentAnchor changes; otherwise
            // the remembered instance is reused, so the modifier stays equal between compositions.
            val changed = currentComposer.U(contentAnchor)
            var profileConstraints = currentComposer.A();
            if (changed || profileConstraints == Composer.a.a()) {
                profileConstraints = ConstraintBlock(contentAnchor)
                currentComposer.r(profileConstraints)
            }
            currentComposer.O();
            val modifier1 = scope.f(modifier, topChainRef, profileConstraints as (androidx.constraintlayout.compose.g_2) -> Unit);
            showHeaderProfileRow(modifier1, photo, name, onProfileClick, currentComposer, 0, 0)
            currentComposer.V(1849434622);
            var trailingConstraints = currentComposer.A();
            // NoOpConstraints depends on no input, so it is stored once for this group and never
            // replaced.
            if (trailingConstraints == Composer.a.a()) {
                trailingConstraints = NoOpConstraints;
                currentComposer.r(trailingConstraints);
            }
            currentComposer.O();
            val modifier2 = scope.f(modifier, contentAnchor, trailingConstraints as (androidx.constraintlayout.compose.g_2) -> Unit);
            val arrangement = Arrangement.a;
            val center = e_2.a.l();
            val measurePolicy = h1_2.b(arrangement.g(), center, currentComposer, 0);
            val compositeKeyHash = g_2.a(currentComposer, 0);
            val localMap = currentComposer.p();
            val materializedModifier = ComposedModifierKt.e(currentComposer, modifier2);
            val self = ComposeUiNode.F
            val factory = self.a();
            if (currentComposer.j() == null) {
                g_2.c()
            }
            currentComposer.G();
            if (currentComposer.f()) {
                currentComposer.T(factory)
            } else {
                currentComposer.q()
            }
            val composer = Updater.a(currentComposer);
            Updater.c(composer, measurePolicy, self.c());
            Updater.c(composer, localMap, self.e());
            val setCompositeKeyHash = self.b();
            // The key hash is written only under composer.f() or when the stored value differs, so
            // an unchanged hash is not set again.
            if (composer.f() || composer.A() != compositeKeyHash) {
                composer.r(compositeKeyHash);
                composer.M(compositeKeyHash, setCompositeKeyHash);
            }
            Updater.c(composer, materializedModifier, self.d());
            val rowScopeInstance = k1_2.a;
            trailingIcons.invoke(rowScopeInstance, currentComposer, 6)
            currentComposer.t()
            currentComposer.O()
            // The snapshot effect is rebuilt when either scope or channel changes, so it does not
            // keep sending with an old scope or channel.
            val changedScope = currentComposer.C(scope);
            val hasChannelChanged = currentComposer.C(channel);
            val changedChannel = changedScope or hasChannelChanged;
            var snapshotEffect = currentComposer.A();
            if (changedChannel || snapshotEffect == Composer.a.a()) {
                snapshotEffect = ConstraintSnapshot(scope, start, end, channel);
                currentComposer.r(snapshotEffect);
            }
            // Publishes the current constraint set after each composition
            EffectsKt.j(snapshotEffect as () -> Unit, currentComposer, 0)
            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        } else {
            currentComposer.J()
        }
    }
}
