/*
 * Registers the inbox's two screens on a navigation graph, each under its route from
 * NotificationScreen, with callbacks passed in by the caller.
 */
package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.com.velrerix.presentation.notification.screen.NotificationHomeScreen
import br.com.velrerix.presentation.notification.screen.search.NotificationSearchComposables
import res.asComposable
import br.com.velrerix.presentation.notification.screen.search.NotificationSearchScreen

/** The inbox's routes: its home (the two tabs) and its search. */
sealed class NotificationScreen(val route: String) {
    data object Home : NotificationScreen("notification_home")

    data object Search : NotificationScreen("notification_search")
}

/**
 * The home gets the navigate callback, so it asks for Search by its NotificationScreen value
 * rather than by a route string.
 */
fun addHome(builder: NavGraphBuilder, navigate: (NotificationScreen) -> Unit, onBack: () -> Unit) =
    builder.composable(NotificationScreen.Home.route) { NotificationHomeScreen(onNavigate = navigate, onBackPressed = onBack) }

fun addSearch(builder: NavGraphBuilder, onBack: () -> Unit) = builder.composable(NotificationScreen.Search.route) {
    // The search screen's icon and empty-state text are lambdas held by the shared
    // NotificationSearchComposables instance, passed through asComposable.
    NotificationSearchScreen(
        icon = NotificationSearchComposables.INSTANCE.iconLambda.asComposable(),
        emptyText = NotificationSearchComposables.INSTANCE.emptyTextLambda.asComposable(),
        onBackPressed = onBack,
    )
}
