package journey.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.remember
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey.components.AvailableJourneyScreen
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.components.AvailableJourneyDetailScreen
import br.com.velrerix.presentation.journey.screens.available_journey_search.AvailableJourneySearchScreen
import br.com.velrerix.presentation.journey.screens.available_journey_search.AvailableJourneySearchViewModel
import br.com.velrerix.presentation.journey.screens.home.components.JourneyHomeScreen
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.components.MyJourneyScreen
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailScreen
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import navigation.animatedComposable
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Adds the journey menu screen to this graph.
 *
 * @param navHostController The nav host controller.
 * @param onBackPressedDispatcher The "on back pressed" dispatcher.
 */
fun NavGraphBuilder.addJourneyMenuGraph(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    animatedComposable(route = JourneyDestination.JourneyMenu.route) {
        JourneyHomeScreen(
            navHostController = navHostController,
            backPressedDispatcher = onBackPressedDispatcher
        )
    }
}

/**
 * Adds the my journey screen to this graph.
 *
 * @param navHostController The nav host controller.
 * @param onBackPressedDispatcher The "on back pressed" dispatcher.
 */
fun NavGraphBuilder.addMyJourneyGraph(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    animatedComposable(route = JourneyDestination.MyJourney.route) {
        val myJourneyViewModel: MyJourneyViewModel = koinViewModel()
        // Keyed on the dispatcher so the screen gets the same lambda on every recomposition. A new
        // one is built only when the dispatcher changes.
        val onBack = remember(onBackPressedDispatcher) { { onBackPressedDispatcher.onBackPressed() } }

        MyJourneyScreen(
            navHostController = navHostController,
            onBack = onBack,
            viewModel = myJourneyViewModel
        )
    }
}

/**
 * Adds the my journey detail screen to this graph.
 *
 * @param navHostController The nav host controller.
 * @param defaultArgument The default argument to the destination.
 * @param onBackPressedDispatcher The "on back pressed" dispatcher.
 */
fun NavGraphBuilder.addMyJourneyDetailGraph(
    navHostController: NavHostController,
    defaultArgument: String,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    // This is the only destination here that declares a route argument. The available journey
    // detail takes its data through saved state instead.
    animatedComposable(
        route = JourneyDestination.MyJourneyDetail.route,
        arguments = listOf(
            navArgument(JourneyDestination.MyJourneyDetail.argumentName) {
                // The value is read back as a string and parsed as a Long below.
                configureDefaultArgument(defaultArgument)
            }
        )
    ) { backStackEntry ->
        val received = backStackEntry.arguments?.getString(JourneyDestination.MyJourneyDetail.argumentName)
        // A missing or non-numeric argument (such as the empty default without a deep link) becomes
        // 0. For example "my_journey_detail/42" gives 42.
        val passedKey = received?.toLongOrNull() ?: 0L
        // The parsed key is handed to the view model factory as its single Long parameter.
        val myJourneyDetailViewModel: MyJourneyDetailViewModel = koinViewModel { parametersOf(passedKey) }
        val onBack = remember(onBackPressedDispatcher) { { onBackPressedDispatcher.onBackPressed() } }

        MyJourneyDetailScreen(
            navHostController = navHostController,
            viewModel = myJourneyDetailViewModel,
            onBackPressed = onBack
        )
    }
}

/**
 * Adds the available journey screen to this graph.
 *
 * @param navHostController The nav host controller.
 * @param onBackPressedDispatcher The "on back pressed" dispatcher.
 */
fun NavGraphBuilder.addAvailableJourneyGraph(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    animatedComposable(route = JourneyDestination.AvailableJourney.route) {
        val availableJourneyViewModel: AvailableJourneyViewModel = koinViewModel()
        val onBack = remember(onBackPressedDispatcher) { { onBackPressedDispatcher.onBackPressed() } }

        AvailableJourneyScreen(
            navHostController = navHostController,
            viewModel = availableJourneyViewModel,
            onBack = onBack
        )
    }
}

/**
 * Adds the available journey detail screen to this graph.
 *
 * @param navHostController The nav host controller.
 * @param onBackPressedDispatcher The "on back pressed" dispatcher.
 */
fun NavGraphBuilder.addAvailableJourneyDetailGraph(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    animatedComposable(route = JourneyDestination.AvailableJourneyDetail.route) {
        val availableJourneyDetailViewModel: AvailableJourneyDetailViewModel = koinViewModel {
            // The trail is read from this destination's own back stack entry under argumentName,
            // not from a route argument. It is null when nothing was stored there, and the view
            // model then receives null.
            val availableJourney = it.savedStateHandle
                ?.get<AvailableJourneyTrail>(JourneyDestination.AvailableJourneyDetail.argumentName)

            parametersOf(availableJourney)
        }
        val onBack = remember(onBackPressedDispatcher) { { onBackPressedDispatcher.onBackPressed() } }

        AvailableJourneyDetailScreen(
            navHostController = navHostController,
            viewModel = availableJourneyDetailViewModel,
            onBackPressed = onBack
        )
    }
}

/**
 * Adds the available journey search screen to this graph.
 *
 * @param navHostController The nav host controller.
 * @param onBackPressedDispatcher The "on back pressed" dispatcher.
 */
fun NavGraphBuilder.addAvailableJourneySearchGraph(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    animatedComposable(route = JourneyDestination.AvailableJourneySearch.route) {
        val viewModel: AvailableJourneySearchViewModel = koinViewModel()
        val onBack = remember(onBackPressedDispatcher) { { onBackPressedDispatcher.onBackPressed() } }

        AvailableJourneySearchScreen(
            navHostController = navHostController,
            viewModel = viewModel,
            onBack = onBack
        )
    }
}

/**
 * Declares a nullable string argument with the given default value.
 */
private fun NavArgumentBuilder.configureDefaultArgument(value: String) {
    type = NavType.StringType
    // Nullable lets the argument carry null, which the parse above turns into 0.
    nullable = true
    defaultValue = value
}
