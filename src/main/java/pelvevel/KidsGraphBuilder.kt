/*
 * Registers the Kids feature's screens on a NavGraphBuilder, one extension function per
 * destination, each keyed by a route string from KidsRoute. Each function adds an animated
 * destination whose content takes a view model from Koin and the shared NavHostController, so
 * screens navigate through the same controller. A screen is reachable only if its register
 * function is called while the NavHost graph is built. The detail and guardian form destinations
 * read one optional string argument and turn it into a Long id.
 */
package pelvevel

import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInMainScreen
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterMainScreen
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutMainScreen
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailMainScreen
import br.com.velrerix.presentation.kids.screens.guardians.form.GuardianFormScreen
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansScreen
import br.com.velrerix.presentation.kids.screens.home.KidsHomeMainScreen
import br.com.velrerix.presentation.kids.screens.new_.KidsNewMainScreen
import br.com.velrerix.presentation.kids.screens.qr_code.CheckInQrCodeMainScreen
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationScreen
import navigation.animatedComposable
import org.koin.compose.viewmodel.koinViewModel

/**
 * Unlike the other registrations here, this one also hands the screen the activity's
 * OnBackPressedDispatcher, so the caller has to supply it when building the graph.
 */
fun NavGraphBuilder.registerKidsListScreen(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    animatedComposable(
        route = KidsRoute.KidsList.route,
    ) {
        // koinViewModel() here uses the composition's ViewModelStoreOwner, which inside a
        // navigation destination is its back stack entry, so the view model lasts as long as that
        // entry.
        KidsHomeMainScreen(navHostController, onBackPressedDispatcher, koinViewModel())
    }
}

fun NavGraphBuilder.registerKidsDetailScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.KidsDetail.route,
        arguments = listOf(navArgument(KidsRoute.KidsDetail.argumentName) {
            type = NavType.StringType
            nullable = true
        }),
    ) {
        // An argument that is not a whole number within Long range gives a null kidId.
        KidsDetailMainScreen(
            navHostController = navHostController,
            viewModel = koinViewModel(),
            // The optional id arrives as a string route argument
            kidId = it.arguments?.getString(KidsRoute.KidsDetail.argumentName)?.toLongOrNull()
        )
    }
}

fun NavGraphBuilder.registerKidsCheckInScreen(navHostController: NavHostController) {
    // Every destination below follows the same pattern with no arguments: a fixed route, a view
    // model from Koin, and the shared controller.
    animatedComposable(
        route = KidsRoute.KidsCheckIn.route,
    ) {
        KidsCheckInMainScreen(koinViewModel(), navHostController)
    }
}

fun NavGraphBuilder.registerCheckInQrCodeScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.CheckInQrCode.route,
    ) {
        CheckInQrCodeMainScreen(koinViewModel(), navHostController)
    }
}

fun NavGraphBuilder.registerCheckInWithPrinterScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.CheckInWithPrinter.route,
    ) {
        // This screen takes the controller first and the view model second, the reverse of the
        // positional calls around it.
        CheckInWithPrinterMainScreen(navHostController, koinViewModel())
    }
}

fun NavGraphBuilder.registerKidsCheckoutScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.KidsCheckout.route,
    ) {
        KidsCheckoutMainScreen(koinViewModel(), navHostController)
    }
}

fun NavGraphBuilder.registerKidsGuardiansScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.KidsGuardians.route,
    ) {
        // Named arguments keep this call correct regardless of the screen's parameter order, as in
        // the other named calls below.
        KidsGuardiansScreen(viewModel = koinViewModel(), navHostController = navHostController)
    }
}

fun NavGraphBuilder.registerKidsGuardianFormScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.KidsGuardianForm.route,
        arguments = listOf(navArgument(KidsRoute.KidsGuardianForm.argumentName) {
            type = NavType.StringType
            nullable = true
        }),
    ) { backStackEntry ->
        GuardianFormScreen(
            viewModel = koinViewModel(),
            navHostController = navHostController,
            // The optional id arrives as a string route argument
            guardianId = backStackEntry.arguments?.getString(KidsRoute.KidsGuardianForm.argumentName)?.toLongOrNull()
        )
    }
}

fun NavGraphBuilder.registerKidsNewScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.KidsNew.route,
    ) {
        KidsNewMainScreen(viewModel = koinViewModel(), navHostController = navHostController)
    }
}

fun NavGraphBuilder.registerKidsNewReservationScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.KidsNewReservation.route,
    ) {
        // The route is KidsNewReservation, but the composable shown is
        // CreateKidsReservationMainScreen.
        CreateKidsReservationMainScreen(viewModel = koinViewModel(), navHostController = navHostController)
    }
}

fun NavGraphBuilder.registerKidsReservationScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsRoute.KidsReservation.route,
    ) {
        KidsReservationScreen(viewModel = koinViewModel(), navHostController = navHostController)
    }
}
