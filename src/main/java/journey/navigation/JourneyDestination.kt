/*
 * Declares the journey screens as named destinations, each pairing a route with the key its
 * argument travels under. Most routes are fixed strings. The two detail destinations add helpers:
 * one builds a path carrying an id, and the other stores a trail object for the screen it opens.
 */
package journey.navigation

import androidx.navigation.NavHostController
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import navigation.NamedDestination

/**
 * Journey destinations.
 */
sealed class JourneyDestination(route: String, argumentName: String) : NamedDestination(route, argumentName) {
    data object JourneyMenu : JourneyDestination("journey_menu", "journey_menu")
    data object MyJourney : JourneyDestination("my_journey", "my_journey")
    data object MyJourneyDetail : JourneyDestination("my_journey_detail/{my_journey_detail_key}", "my_journey_detail_key") {
        /**
         * Fills the placeholder with the id, so 42 gives my_journey_detail/42.
         */
        fun createRoute(id: Long) = "my_journey_detail/$id"
    }
    data object AvailableJourney : JourneyDestination("available_journey", "available_journey")
    data object AvailableJourneyDetail : JourneyDestination("available_journey_detail", "available_journey_detail") {
        /** Opens the detail and hands it the trail in its own entry's saved state, under argumentName. */
        fun navigate(navController: NavHostController, trail: AvailableJourneyTrail) {
            navController.navigate(route)
            // This runs after navigate, so the current entry is already the new detail entry;
            // storing first would put the trail on the previous screen's entry instead.
            navController.currentBackStackEntry?.savedStateHandle?.set(argumentName, trail)
        }
    }
    data object AvailableJourneySearch : JourneyDestination("available_journey_search", "available_journey_search")
}
