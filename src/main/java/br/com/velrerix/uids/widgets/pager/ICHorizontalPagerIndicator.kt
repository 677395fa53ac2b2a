package br.com.velrerix.uids.widgets.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Displays a row of dots that indicate the current page and the total number of pages.
 *
 * @param modifier the modifier to be applied to each dot.
 * @param state the state of the pager.
 * @param dotSize the size of the dots.
 * @param selectedColor the color of the dot of the current page.
 */
@Composable
fun ICHorizontalPagerIndicator(
    modifier: Modifier = Modifier,
    state: PagerState,
    dotSize: Dp = 7.dp,
    selectedColor: Color
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This draws one dot per page, so the row grows with pageCount.
        repeat(state.pageCount) { index ->
            val color =
                if (state.currentPage == index) selectedColor else AppTheme.colors.neutral
            Box(
                modifier = modifier
                    .size(dotSize)
                    .clip(AppTheme.shapes.circle)
                    .background(color)
            )
        }
    }
}
