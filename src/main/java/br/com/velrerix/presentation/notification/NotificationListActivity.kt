/*
 * Shows the notification flow in one activity whose Compose content holds a navigation host that
 * opens on the Home route, with Home and Search destinations registered by buildNavGraph. When
 * Home asks to open a screen, that screen's route is pushed onto the shared controller. Back
 * requests from either destination go through the activity's back-pressed dispatcher. A screen
 * view event is sent each time the activity resumes.
 */
package br.com.velrerix.presentation.notification

import analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.base.extensions.setupWindow
import navigation.NotificationScreen
import navigation.addHome
import navigation.addSearch
import theme.AppTheme

class NotificationListActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NotificationListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                setupWindow()
                // rememberNavController keeps one controller across recompositions, so the back
                // stack is not reset each time the content redraws.
                val navController = rememberNavController()
                NavHost(
                    navController = navController,
                    startDestination = NotificationScreen.Home.route
                ) {
                    // The NavHost receiver is passed as the NavGraphBuilder, so the top-level
                    // helpers can register destinations on this graph.
                    buildNavGraph(navController, this@NotificationListActivity, this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on first display and on every return to this activity, so the event is
        // sent again each time.
        trackScreenView()
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            put("screen_name", "notification_home")
        }.send(this, "screen_view")
    }
}

private fun buildNavGraph(
    navController: NavHostController,
    activity: NotificationListActivity,
    navGraphBuilder: NavGraphBuilder,
) {
    addHome(
        navGraphBuilder,
        { screen -> navigateToScreen(navController, screen) },
        { handleBack(activity) }
    )
    addSearch(navGraphBuilder) { handleBackFromSearch(activity) }
}

private fun navigateToScreen(navController: NavHostController, screen: NotificationScreen) {
    // navigate pushes the route on top of the back stack, so a later back press returns to the
    // previous destination.
    navController.navigate(screen.route)
}

private fun handleBack(activity: NotificationListActivity) {
    // Going through the dispatcher lets any registered back callbacks run first, before the
    // activity's default back handling.
    activity.onBackPressedDispatcher.onBackPressed()
}

/**
 * Kept separate from handleBack so Search can change its back behaviour without affecting Home.
 */
private fun handleBackFromSearch(activity: NotificationListActivity) {
    activity.onBackPressedDispatcher.onBackPressed()
}
