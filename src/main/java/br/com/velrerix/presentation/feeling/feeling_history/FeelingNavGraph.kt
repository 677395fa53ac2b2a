/*
 * Adds the feeling history screen to a navigation graph. FeelingRoutes.Destinations holds each
 * destination's route string. FeelingNavGraph.addGraph registers a composable under History's
 * route that draws FeelingHistoryHomeScreen with the given dispatcher, the activity and a view
 * model.
 */
package br.com.velrerix.presentation.feeling.feeling_history

import android.app.Activity
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryHomeScreen
import org.koin.compose.viewmodel.koinViewModel

/** The feeling screens' routes. */
object FeelingRoutes {
    sealed class Destinations(private val route: String) {
        fun route() = route

        data object History : Destinations("feeling/history")
    }
}

/** The feeling screens, added to a NavHost. */
object FeelingNavGraph {
    fun addGraph(builder: NavGraphBuilder, backPressedDispatcher: OnBackPressedDispatcher, activity: Activity) {
        builder.composable(FeelingRoutes.Destinations.History.route()) {
            // Koin resolves the view model when the destination is drawn.
            FeelingHistoryHomeScreen(backPressedDispatcher, activity, koinViewModel())
        }
    }
}
