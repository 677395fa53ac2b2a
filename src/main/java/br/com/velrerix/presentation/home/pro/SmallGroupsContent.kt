package br.com.velrerix.presentation.home.pro

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import br.com.velrerix.presentation.base.extensions.runWhenReady
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsMainScreen

/**
 * remember keeps shouldShow across recompositions, so once it is true it stays true.
 */
@Composable
internal fun SmallGroupsContent(fragment: HomeProSmallGroupsFragment) {
    // State to track if the small groups screen should be displayed
    var shouldShow by remember { mutableStateOf(false) }

    // Runs on each composition; the callback enables the screen
    fragment
        .requireActivity()
        .runWhenReady { shouldShow = true }

    // Show the small groups screen when ready
    if (shouldShow) {
        // The inset comes in pixels and is converted to dp; null gives 0.dp.
        SmallGroupsMainScreen(
            Modifier
                .padding(bottom = with(LocalDensity.current) { (fragment.bottomPadding ?: 0).toDp() }),
        )
    }
}
