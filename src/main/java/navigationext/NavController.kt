package navigationext

import androidx.navigation.NavHostController

/** Whether a screen of this route is on the back stack. */
fun NavHostController.isOnBackStack(route: String) = runCatching { getBackStackEntry(route) }.isSuccess

/** Goes to [route] in place of the current screen. */
fun NavHostController.navigateAndPopUp(route: String) {
    val current = currentDestination?.id ?: return navigate(route)
    navigate(route) { popUpTo(current) { inclusive = true } }
}
