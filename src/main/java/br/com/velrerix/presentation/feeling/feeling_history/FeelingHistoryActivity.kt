/*
 * Shows the feeling history screens in Compose: the content is wrapped in AppTheme, and a NavHost
 * with a remembered controller opens at the History route.
 */
package br.com.velrerix.presentation.feeling.feeling_history

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import theme.AppTheme

class FeelingHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val navController = rememberNavController()

                NavHost(
                    navController = navController,
                    startDestination = FeelingRoutes.Destinations.History.route()
                ) {
                    // The NavHost builder, the back dispatcher and this activity are passed to
                    // addGraph, and the History start route must be one of the destinations it
                    // registers.
                    FeelingNavGraph.addGraph(this, onBackPressedDispatcher, this@FeelingHistoryActivity)
                }
            }
        }
    }
}
