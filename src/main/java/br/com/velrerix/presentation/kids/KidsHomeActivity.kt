/*
 * Hosts the kids area as one activity whose Compose content is a single navigation graph. onCreate
 * wraps everything in AppTheme, creates one NavController and hands it to every register function,
 * so all kids screens share one back stack and can navigate to each other. The graph opens at the
 * home route of KidsScreen, and only the list screen also receives the activity's back-press
 * dispatcher.
 */
package br.com.velrerix.presentation.kids

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import pelvevel.KidsRoute as KidsScreen
import pelvevel.registerCheckInQrCodeScreen
import pelvevel.registerCheckInWithPrinterScreen
import pelvevel.registerKidsCheckInScreen
import pelvevel.registerKidsCheckoutScreen
import pelvevel.registerKidsDetailScreen
import pelvevel.registerKidsGuardianFormScreen
import pelvevel.registerKidsGuardiansScreen
import pelvevel.registerKidsListScreen
import pelvevel.registerKidsNewReservationScreen
import pelvevel.registerKidsNewScreen
import pelvevel.registerKidsReservationScreen
import theme.AppTheme

class KidsHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // rememberNavController keeps the same controller across recompositions, so the
                // back stack is not reset each time the content redraws.
                val navController = rememberNavController()
                // This route must belong to one of the destinations registered in onNavGraph
                // below, since NavHost starts the graph there.
                val startDestination = KidsScreen.Home.route
                // NavHost runs this builder when it creates the graph, and each register call adds
                // its destinations to that graph using the shared controller.
                val onNavGraph: NavGraphBuilder.() -> Unit = {
                    registerKidsListScreen(navController, this@KidsHomeActivity.onBackPressedDispatcher)
                    registerKidsDetailScreen(navController)
                    registerKidsNewScreen(navController)
                    registerKidsCheckInScreen(navController)
                    registerCheckInQrCodeScreen(navController)
                    registerCheckInWithPrinterScreen(navController)
                    registerKidsCheckoutScreen(navController)
                    registerKidsGuardiansScreen(navController)
                    registerKidsNewReservationScreen(navController)
                    registerKidsReservationScreen(navController)
                    registerKidsGuardianFormScreen(navController)
                }
                NavHost(
                    navController = navController,
                    startDestination = startDestination,
                    builder = onNavGraph
                )
            }
        }
    }

    /**
     * start sends no extras, so each launch begins at the start destination with a new back stack.
     */
    companion object {
        /** Opens the kids area (the KIDS menu action). */
        fun start(context: Context) = context.startActivity(Intent(context, KidsHomeActivity::class.java))
    }
}
