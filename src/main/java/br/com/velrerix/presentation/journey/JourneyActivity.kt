/*
 * Hosts the journey screens in a Compose NavHost, where every graph shares one NavController and
 * the activity's back dispatcher. The companion's start builds the intent, storing a non-blank
 * route and an optional trail as extras, and onCreate reads them back. The route picks the start
 * destination and also feeds the detail graph's default argument. The trail opens its detail
 * screen on first creation.
 */
package br.com.velrerix.presentation.journey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.common.extension.lastPathSegment
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.base.extensions.applyWindowInsets
import journey.navigation.JourneyDestination
import journey.navigation.addAvailableJourneyDetailGraph
import journey.navigation.addAvailableJourneyGraph
import journey.navigation.addAvailableJourneySearchGraph
import journey.navigation.addJourneyMenuGraph
import journey.navigation.addMyJourneyDetailGraph
import journey.navigation.addMyJourneyGraph
import theme.AppTheme

class JourneyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                applyWindowInsets()
                val navController = rememberNavController()

                // A deep link route, when given, replaces the journey menu as start destination
                val startDestination =
                    intent.getStringExtra(deepLinkKey)
                        ?: JourneyDestination.JourneyMenu.route

                // Registers every graph that the start destination or later navigation may reach,
                // so the start route must match one of them.
                NavHost(
                    navController = navController,
                    startDestination = startDestination
                ) {
                    addJourneyMenuGraph(
                        navHostController = navController,
                        onBackPressedDispatcher = onBackPressedDispatcher
                    )
                    addMyJourneyGraph(
                        navHostController = navController,
                        onBackPressedDispatcher = onBackPressedDispatcher
                    )
                    // The detail graph's default argument comes from the deep link's last path
                    // segment, and is an empty string when no deep link was given.
                    val route =
                        intent
                            .getStringExtra(deepLinkKey)
                            ?.lastPathSegment() ?: ""
                    addMyJourneyDetailGraph(
                        navHostController = navController,
                        onBackPressedDispatcher = onBackPressedDispatcher,
                        defaultArgument = route
                    )
                    addAvailableJourneyGraph(
                        navHostController = navController,
                        onBackPressedDispatcher = onBackPressedDispatcher
                    )
                    addAvailableJourneyDetailGraph(
                        navHostController = navController,
                        onBackPressedDispatcher = onBackPressedDispatcher
                    )
                    addAvailableJourneySearchGraph(
                        navHostController = navController,
                        onBackPressedDispatcher = onBackPressedDispatcher
                    )
                }
                // A trail given at start opens its detail over the start destination, once.
                LaunchedEffect(Unit) {
                    // The safe cast gives null when no trail extra was passed, which skips the
                    // navigation.
                    val trail = intent.getSerializableExtra(trailKey) as? AvailableJourneyTrail
                    // This is skipped after recreation, when the saved navigation state already
                    // holds the screens, so the detail is not pushed a second time.
                    if (savedInstanceState == null && trail != null) JourneyDestination.AvailableJourneyDetail.navigate(navController, trail)
                }
            }
        }
    }

    companion object {
        /**
         * Both keys are private, so start is the only shown way to fill the extras that onCreate
         * reads.
         */
        private const val deepLinkKey = "br.com.velrerix.presentation.journey.deepLink"
        private const val trailKey = "br.com.velrerix.presentation.journey.trail"

        fun start(
            context: Context,
            route: String,
            trail: AvailableJourneyTrail? = null
        ) {
            val intent =
                Intent(context, JourneyActivity::class.java).apply {
                    // A blank route is left out, so getStringExtra returns null and the journey
                    // menu becomes the start destination.
                    if (route.isNotBlank()) putExtra(deepLinkKey, route)
                    // Read back in onCreate through getSerializableExtra and cast to
                    // AvailableJourneyTrail.
                    if (trail != null) putExtra(trailKey, trail)
                }

            context.startActivity(intent)
        }
    }
}
