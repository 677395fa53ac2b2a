package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import br.com.velrerix.shared.feature.feeling.presentation.FeelingButtonViewModel
import viewstate.ViewState
import br.com.velrerix.presentation.base.compose.runComposable

/**
 * Row content that only forwards its fields to handleFeelingButton; rowScope is not used.
 */
class PropheticRoomContent(

    private val modifier: Modifier,
    private val isFeelingVisible: Boolean,
    private val viewState: ViewState<*>,
    private val feelingViewModel: FeelingButtonViewModel,
    private val onRoomClick: () -> Unit
): (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Same skip rule as the other row blocks: 0x11-masked flags equal to 16 plus composer.skipping
        // true skips the body.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(972746449, changed, -1, "br.com.velrerix.presentation.home.components.header.pro.HomeProHeader.<anonymous>.<anonymous>.<anonymous> (ICHomeProHeader.kt:186)")
            }
            composer.runComposable { handleFeelingButton(modifier, isFeelingVisible, viewState, feelingViewModel.buttonState.value, onRoomClick) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
