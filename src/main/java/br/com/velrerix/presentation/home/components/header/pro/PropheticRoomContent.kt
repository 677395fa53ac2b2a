package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.foundation.layout.j1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.l_2

import jj.f_2
import ti.a_2

/**
 * Row content that only forwards its fields to showFeelingButton; rowScope is not used.
 */
class PropheticRoomContent(

    private val modifier: l_2,
    private val isFeelingVisible: Boolean,
    private val viewState: a_2,
    private val feelingViewModel: f_2,
    private val onRoomClick: () -> Unit
): (j1_2, Composer, Int) -> Unit {
    override fun invoke(rowScope: j1_2, composer: Composer, changed: Int) {
        // Same skip rule as the other row blocks: 0x11-masked flags equal to 16 plus composer.i()
        // true skips the body.
        if ((changed and 0x11) != 16 || !composer.i()) {
            if (ComposerKt.H()) {
                ComposerKt.P(972746449, changed, -1, "br.com.velrerix.presentation.home.components.header.pro.HomeProHeader.<anonymous>.<anonymous>.<anonymous> (ICHomeProHeader.kt:186)")
            }
            showFeelingButton(modifier, isFeelingVisible, viewState, feelingViewModel, onRoomClick, composer, 0)
            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        } else {
            composer.J()
        }
    }
}
