/*
 * Registers two destinations on a navigation graph, each drawn through animatedComposable with a
 * view model supplied by Koin. The cell-indication destination declares a Long argument under
 * CellIndicationRoute's key, reads it from the back-stack entry and passes the same id to both the
 * view model and the screen.
 */
package cell.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import br.com.velrerix.presentation.cell.screens.cell_indication.components.CellIndicationScreen
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellViewModel
import br.com.velrerix.presentation.cell.screens.my_cell.components.MyCellScreen
import navigation.animatedComposable
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.myCell(
    onBackPressedDispatcher: OnBackPressedDispatcher,
    navHostController: NavHostController,
) {
    animatedComposable(
        route = CellRoutes.MyCellRoute.route,
    ) {
        val viewModel: MyCellViewModel = koinViewModel()
        MyCellScreen(
            backPressedDispatcher = onBackPressedDispatcher,
            navHostController = navHostController,
            viewModel = viewModel,
        )
    }
}

fun NavGraphBuilder.cellIndication(navHostController: NavHostController) {
    animatedComposable(
        route = CellRoutes.CellIndicationRoute.route,
        arguments = listOf(
            navArgument(CellRoutes.CellIndicationRoute.argumentKey) {
                // Makes the argument a Long, which is what getLong below reads.
                cellIndicationArguments()
            },
        ),
    ) { navBackStackEntry ->
        val arguments = navBackStackEntry.arguments

        // Falls back to 0 when the entry carries no arguments
        val cellId = arguments?.getLong(CellRoutes.CellIndicationRoute.argumentKey) ?: 0L

        // parametersOf passes cellId to the Koin definition, so the route "cell_indication/42"
        // gives a view model built with 42L and a screen given the same id.
        val viewModel: CellIndicationViewModel = koinViewModel(parameters = { parametersOf(cellId) })
        CellIndicationScreen(viewModel = viewModel, navHostController = navHostController, cellId = cellId)
    }
}

fun NavArgumentBuilder.cellIndicationArguments() {
    type = NavType.LongType
}
