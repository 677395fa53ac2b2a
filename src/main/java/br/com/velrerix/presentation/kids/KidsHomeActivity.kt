package br.com.velrerix.presentation.kids

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import navigation.KidsScreen
import navigation.registerCheckInQrCodeScreen
import navigation.registerCheckInWithPrinterScreen
import navigation.registerKidsCheckInScreen
import navigation.registerKidsCheckoutScreen
import navigation.registerKidsDetailScreen
import navigation.registerKidsGuardianFormScreen
import navigation.registerKidsGuardiansScreen
import navigation.registerKidsListScreen
import navigation.registerKidsNewReservationScreen
import navigation.registerKidsNewScreen
import navigation.registerKidsReservationScreen
import theme.AppTheme

/**
 * Hosts the kids navigation graph. Every kids screen is registered here against one shared
 * controller.
 */
class KidsHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Remembered so the same controller and back stack survive recomposition.
                val navController = rememberNavController()
                // NavHost fails at runtime if this route is not registered by one of the builders
                // below.
                val startDestination = KidsScreen.Home.route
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
}
