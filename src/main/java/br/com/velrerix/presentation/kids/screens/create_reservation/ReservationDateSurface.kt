/*
 * Wraps the date selector in a Surface that fills the available width and is padded by 16 dp on
 * every side. State, dates and viewModel go unchanged into a new ReservationDateSelectorContent.
 * Only the layout is set here; selection handling stays in the selector and the view model.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import br.com.velrerix.presentation.base.compose.runComposable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ReservationDateSurface(
    private val state: MutableState<String>,
    private val dates: List<String>,
    private val viewModel: CreateKidsReservationViewModel
) : Function2<Composer, Int, Unit> {

    private fun renderSurface(composer: Composer, changedVal: Int) {
        // The same skip rule as the selector applies: the body is skipped only when the low two
        // bits of changedVal equal 2 while the composer is skipping.
        if ((changedVal and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -566417571,
                    changedVal,
                    -1,
                    "br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateKidsReservationMainScreen.kt:141)"
                )
            }
            // fillMaxWidth comes before padding, so the Surface claims the full width and its
            // content sits 16 dp in from each edge.
            val modifier = Modifier.fillMaxWidth().padding(16.dp)
            // The key matches the one ReservationDateSelectorContent traces with. State, dates and
            // view model are passed through unchanged.
            // Shape, colors, border and elevation are left to their defaults (mask 62).
            composer.runComposable { Surface(
                modifier,
                content = { ReservationDateSelectorContent(state, dates, viewModel).invoke(currentComposer, 0) },
            ) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: Composer, changedVal: Int) {
        renderSurface(composer, changedVal)
    }
}
