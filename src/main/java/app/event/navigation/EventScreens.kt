/*
 * Sealed navigation routes, each serialized under a fixed SerialName, so the route name does not
 * follow this class's package.
 */
package app.event.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class EventScreens {
    @Serializable
    @SerialName("br.com.velrerix.presentation.event.pages.home.navigation.EventScreens.Home")
    data object Home : EventScreens()

    @Serializable
    @SerialName("br.com.velrerix.presentation.event.pages.home.navigation.EventScreens.Search")
    data object Search : EventScreens()
}
