package journey.navigation

import navigation.NamedDestination

/**
 * Journey destinations.
 */
sealed class JourneyDestination(route: String, argumentName: String) : NamedDestination(route, argumentName) {
    /**
     * Destinations without route arguments repeat the route as argumentName.
     */
    data object JourneyMenu : JourneyDestination("journey_menu", "journey_menu")
    data object MyJourney : JourneyDestination("my_journey", "my_journey")
    /**
     * The placeholder in braces must equal argumentName, because the graph reads the argument
     * under that name.
     */
    data object MyJourneyDetail : JourneyDestination("my_journey_detail/{my_journey_detail_key}", "my_journey_detail_key")
    data object AvailableJourney : JourneyDestination("available_journey", "available_journey")
    data object AvailableJourneyDetail : JourneyDestination("available_journey_detail", "available_journey_detail")
    data object AvailableJourneySearch : JourneyDestination("available_journey_search", "available_journey_search")
}
