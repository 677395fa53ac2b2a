package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/** A screen of a navigation graph: its route and the name under which it takes its argument. */
abstract class NamedDestination(val route: String, val argumentName: String) {
    val argumentKey: String
        get() = argumentName

    /** The route with its placeholders filled by [args], in order. */
    fun route(vararg args: Any): String {
        var next = 0
        return Regex("\\{[^}]*\\}").replace(route) { args.getOrNull(next++)?.toString() ?: it.value }
    }
}

/** A destination that fades in and out. */
fun NavGraphBuilder.animatedComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) = composable(
    route = route,
    arguments = arguments,
    enterTransition = { fadeIn() },
    exitTransition = { fadeOut() },
    content = content,
)

/** Goes to [route], first taking off the back stack what lies above [popUpTo]. */
fun navigateAndPopUpTo(navHostController: NavHostController, route: String, popUpTo: String) {
    navHostController.navigate(route) { popUpTo(popUpTo) }
}
