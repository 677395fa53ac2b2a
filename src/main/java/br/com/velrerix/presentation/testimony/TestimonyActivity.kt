/*
 * Hosts the testimony flow in one activity using Compose navigation. onCreate applies the theme
 * and system bars, then builds a NavHost that starts at the testimonials list. The list screen can
 * push any TestimonyGraph route. Both screens send back presses through the activity's dispatcher.
 */
package br.com.velrerix.presentation.testimony

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.base.extensions.configureSystemBars
import br.com.velrerix.presentation.testimony.send_testimony.SendTestimonyScreen
import br.com.velrerix.presentation.testimony.testimonials_list.TestimonyScreen
import navigation.navDestination
import theme.AppTheme

class TestimonyActivity : AppCompatActivity() {

    companion object {
        /**
         * Launches with a plain intent that carries no extras, so the screens get no arguments
         * from the caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TestimonyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                this@TestimonyActivity.configureSystemBars()

                // Remembered so the back stack survives recomposition, and shared by both
                // destinations through buildNavGraph.
                val navController = rememberNavController()
                NavHost(
                    navController = navController,
                    startDestination = TestimonyGraph.TestimonyHome
                ) {
                    buildNavGraph(this@TestimonyActivity, navController)
                }
            }
        }
    }

    private fun NavGraphBuilder.buildNavGraph(
        activity: TestimonyActivity,
        navController: NavHostController
    ) {
        navDestination<TestimonyGraph.TestimonyHome> {
            TestimonyScreen(
                onBackPressed = { handleBack(activity) },
                onNavigate = { route -> navigateTo(navController, route) }
            )
        }

        navDestination<TestimonyGraph.SendTestimony> {
            SendTestimonyScreen(onBackPressed = { handleBack(activity) })
        }
    }

    /**
     * Goes through the dispatcher rather than calling finish, so the NavHost's back handling pops
     * SendTestimony first; from the start destination the activity closes.
     */
    private fun handleBack(activity: TestimonyActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun navigateTo(navHostController: NavHostController, route: TestimonyGraph) {
        navHostController.navigate(route)
    }
}
