/*
 * Composes the header's trailing row items: an ICHomeNearbyChurch button when showNearbyChurch is
 * true, followed by ICHomeNotification in every case. The click wrapper is remembered, so the
 * button keeps the same lambda while the callback is unchanged.
 */
package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import br.com.velrerix.presentation.home.components.nearby_church.ICHomeNearbyChurch as NearbyChurchButton
import br.com.velrerix.presentation.home.components.notification.ICHomeNotification
import br.com.velrerix.presentation.base.compose.runComposable

class HeaderProfileContentBlock(
    private val showNearbyChurch: Boolean,
    private val onNearbyChurchClick: () -> Unit
): (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Masking changed with 0x11 selects the skip flags; the body is skipped only when they
        // equal 16 and composer.skipping is true.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-575661526, changed, -1, "br.com.velrerix.presentation.home.components.header.pro.HomeProHeader.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ICHomeProHeader.kt:159)")
            }
            // This group is opened whether or not the button is shown, so the optional content's
            // slots stay apart from the notification that follows.
            composer.startReplaceGroup(840055709)
            if (showNearbyChurch) {
                composer.startReplaceGroup(5004770)
                // The wrapper is rebuilt only when onNearbyChurchClick is a different instance or
                // nothing is stored yet. When clicked, it calls the captured callback.
                val changed1 = composer.changedInstance(onNearbyChurchClick)
                val onClick: () -> Unit = onNearbyChurchClick
                var remembered = composer.rememberedValue()
                if (changed1 || remembered === Composer.Empty) {
                    remembered = { onClick() }
                    composer.updateRememberedValue(remembered)
                }
                val clickHandler = remembered
                composer.endReplaceGroup()
                composer.runComposable { NearbyChurchButton(onClick = clickHandler as () -> Unit) }
            }
            composer.endReplaceGroup()
            // This call is outside the conditional group, so the notification appears whatever the
            // value of showNearbyChurch.
            composer.runComposable { ICHomeNotification() }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
