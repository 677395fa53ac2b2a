package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.foundation.layout.j1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import br.com.velrerix.presentation.home.components.nearby_church.NearbyChurchButton
import br.com.velrerix.presentation.home.components.notification.ICHomeNotification

class HeaderProfileContentBlock(
    private val showNearbyChurch: Boolean,
    private val onNearbyChurchClick: () -> Unit
): (j1_2, Composer, Int) -> Unit {
    override fun invoke(rowScope: j1_2, composer: Composer, changed: Int) {
        // Masking changed with 0x11 selects the skip flags; the body is skipped only when they
        // equal 16 and composer.i() is true.
        if ((changed and 0x11) != 16 || !composer.i()) {
            if (ComposerKt.H()) {
                ComposerKt.P(-575661526, changed, -1, "br.com.velrerix.presentation.home.components.header.pro.HomeProHeader.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ICHomeProHeader.kt:159)")
            }
            composer.V(840055709)
            // With showNearbyChurch false, only the notification is emitted, though the
            // surrounding group still opens and closes.
            if (showNearbyChurch) {
                composer.V(5004770)
                // The click wrapper is rebuilt only when onNearbyChurchClick changes, so the
                // button receives the same lambda across recompositions.
                val changed1 = composer.U(onNearbyChurchClick)
                val onClick: () -> Unit = onNearbyChurchClick
                var remembered = composer.A()
                if (changed1 || remembered === Composer.a.a()) {
                    remembered = { onClick() }
                    composer.r(remembered)
                }
                val clickHandler = remembered
                composer.O()
                NearbyChurchButton(
                    null,
                    clickHandler as () -> Unit,
                    composer,
                    0,
                    1
                )
            }
            composer.O()
            // The notification is emitted whenever the body runs, whatever showNearbyChurch is.
            ICHomeNotification(null, null, composer, 0, 3)
            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        } else {
            composer.J()
        }
    }
}
