package br.com.velrerix.uids.widgets.pager

import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import theme.AppTheme
import kotlinx.coroutines.delay

/**
 * A pager component.
 *
 * @param modifier the modifier to be applied to the pager.
 * @param autoScroll whether to automatically scroll to the next page.
 * @param state the state of the pager.
 * @param isItemEnabled a function that determines whether an item is clickable.
 * @param onItemClick the callback to be invoked when an item is clicked.
 * @param indicator the indicator to be displayed below the pager.
 * @param content the content of the pager.
 */
@Composable
fun ICHorizontalPager(
    modifier: Modifier = Modifier,
    autoScroll: Boolean = false,
    state: PagerState,
    isItemEnabled: (Int) -> Boolean = { false },
    onItemClick: (Int) -> Unit,
    indicator: (@Composable () -> Unit)? = null,
    content: @Composable PagerScope.(page: Int) -> Unit
) {
    // The countdown starts at 4000 ms and drops by timeInterval each tick, so the pager advances
    // after four 1000 ms ticks.
    val currentTime = remember { mutableLongStateOf(4000L) }
    var timerRunning by remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val timeInterval = 1000L

    if (autoScroll) {
        // The timer stays off until the lifecycle reaches ON_RESUME. After an item click stops it,
        // it only restarts on the next resume.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME, lifecycleOwner = lifecycleOwner) {
            timerRunning = true
        }

        // Restart the countdown whenever the page changes
        LaunchedEffect(state.settledPage) {
            // Any settled page change, manual swipe or auto-scroll, refills the countdown. A value
            // already at 4000 is left alone.
            if (currentTime.longValue < 4000L) {
                currentTime.longValue = 4000L
            }
        }

        // Count down once per interval and move to the next page when the countdown ends
        LaunchedEffect(currentTime.longValue, timerRunning, state.pageCount) {
            // This effect is keyed on the remaining time, so each decrement relaunches it and
            // forms the tick loop. While stopped, the remaining time is kept and not reset. With
            // no pages yet it waits, and starts again when they come.
            if (state.pageCount == 0) return@LaunchedEffect
            if (currentTime.longValue > 0 && timerRunning) {
                delay(timeInterval)
                currentTime.longValue -= timeInterval
            } else if (currentTime.longValue == 0L) {
                // The page index wraps around, e.g. with 3 pages, page 2 scrolls to 0. Once it
                // settles, the effect above refills the countdown.
                state.animateScrollToPage(
                    (state.currentPage + 1).mod(state.pageCount),
                    animationSpec = tween(400)
                )
            }
        }
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier goes on the pager, not on the surrounding column.
        HorizontalPager(state = state, modifier = modifier) { currentPage ->
            Box(
                modifier = Modifier.clickable(enabled = isItemEnabled(currentPage)) {
                    // Tapping an item stops auto-scroll before the callback runs.
                    timerRunning = false
                    onItemClick(currentPage)
                },
                contentAlignment = Alignment.Center
            ) {
                content(currentPage)
            }
        }
        indicator?.invoke()
    }
}
