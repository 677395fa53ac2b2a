/*
 * Hosts a two-destination navigation graph for the event home area. It starts on the home screen
 * and moves to other routes through the home screen's event-click callback. The caller's modifier
 * and app-bar height are passed to both screens.
 */
package app.event.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.event.pages.home.EventHomeScreen
import br.com.velrerix.presentation.event.pages.home.search.EventHomeSearchScreen

@Composable
fun EventHomeEntry(
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
    appBarHeight: Dp = 0.dp,
) {
    // Remembered so the same controller and back stack survive recomposition.
    val navController = rememberNavController()
    NavHost(
        navController,
        startDestination = EventScreens.Home
    ) {
        // Destinations are type-safe: the serializable EventScreens objects act as routes.
        composable<EventScreens.Home> {
            // onEventClick hands the emitted route straight to navigate, so it must be a
            // destination registered in this graph, such as Search.
            EventHomeScreen(
                modifier = modifier,
                onBackClick = onBackClick,
                appBarHeight = appBarHeight,
                onEventClick = { navController.navigate(it) }
            )
        }

        // Back press pops one entry with navigateUp, and the app-bar height becomes this screen's
        // bottom padding.
        composable<EventScreens.Search> {
            EventHomeSearchScreen(
                modifier = modifier,
                onBackPressed = { navController.navigateUp() },
                bottomPadding = appBarHeight
            )
        }
    }
}
